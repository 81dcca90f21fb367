/*
 * Exercises each feature of the mod end to end through ModTestBase. A test starts a server with a
 * config JSON, or with none so the mod's own file or defaults apply, then joins players, runs
 * commands and ticks the server. It reads the results where the mod puts them: sidebar entries
 * (index 2 holds lives, 5 the time, 8 the PVP state), ClientData as updated by the HUD packet, the
 * server's output log, the boss bars, the rendered client frame, and the JSON files in the test
 * directory. With "{}" a new player starts with 3 lives and 5 hours, which is 18000 seconds.
 */
package com.NorsaNex.mcextremo;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.NorsaNex.mcextremo.client.ClientData;
import com.NorsaNex.mcextremo.event.ModPackets;
import com.NorsaNex.mcextremo.registry.ModSounds;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** One test per feature, driven as the host drives the mod. */
class FeaturesTest extends ModTestBase {
    /**
     * Turns on the boss bar display, which the tests reading player.bossBars.get(0) rely on.
     */
    static final String BOSS_BAR = "{\"display\":{\"useBossBarVisual\":true}}";

    @Test
    void loadRegistersSoundsPacketsAndHud() throws IOException {
        // These registry ids are checked before any server starts, so the sounds, the packet
        // channel and the HUD overlay exist from mod load alone.
        assertEquals("mcextremo:pvp", ModSounds.PVP_TOGGLE.get().toString());
        assertEquals("mcextremo:life_lost", ModSounds.LIFE_LOST.get().toString());
        assertEquals("mcextremo:main", ModPackets.INSTANCE.toString());
        assertTrue(OverlayRegistry.contains("MCExtremo Info HUD"));
        start("{}");
        join("Loader");
        ServerPlayer remote = join("Remote");
        PacketDistributor.PacketTarget target = PacketDistributor.PLAYER.with(() -> remote);
        // Sending both message types to a joined player must not throw, which checks that each can
        // go out on the channel to a real target.
        assertDoesNotThrow(() -> ModPackets.INSTANCE.send(target, new ModPackets.DeathAnimationMessage()));
        assertDoesNotThrow(() -> ModPackets.INSTANCE.send(target, new ModPackets.UpdateHudPacket(1, 1, false)));
    }

    @Test
    void startWritesDefaultConfigAndReadsEditedOne() throws IOException {
        // The first start leaves a config file behind. Deleting it and starting with null makes
        // the mod write its default file, with 3 initial lives, and an empty player map.
        start("{}");
        stop();
        Files.delete(dir.resolve(CONFIG));
        start(null);
        assertTrue(file(CONFIG).contains("\"initialLives\": 3"));
        assertEquals("{}", file(DATA));
        stop();
        // An edited file is read on start, so 7 initial lives reach a new player's sidebar.
        start("{\"initialLives\": 7}");
        assertEquals("   §c7 vidas", join("Edited").f_8906_.sidebar().get(2));
    }

    @Test
    void newPlayerGetsConfiguredLivesAndTime() throws IOException {
        start("{\"initialLives\": 4, \"timeLimitHours\": 2}");
        List<String> sidebar = join("Newcomer").f_8906_.sidebar();
        assertEquals("   §c4 vidas", sidebar.get(2));
        // 2 hours are 7200 seconds, shown as 02h 00m 00s.
        assertEquals("   §502h 00m 00s", sidebar.get(5));
    }

    @Test
    void countdownTakesOneSecondEveryTwentyTicks() throws IOException {
        start("{}");
        ServerPlayer player = join("Counter");
        // After 19 ticks no second has passed yet. The 20th tick takes one: 18000 − 1 = 17999, and
        // that value also reaches ClientData through the HUD update.
        tick(19);
        assertEquals("   §505h 00m 00s", player.f_8906_.sidebar().get(5));
        tick(1);
        assertEquals("   §504h 59m 59s", player.f_8906_.sidebar().get(5));
        assertEquals(17999, ClientData.timeLeft);
    }

    @Test
    void deathTakesALifeWithSoundMessageAndLightning() throws IOException {
        start("{}");
        ServerPlayer dying = join("Dier");
        join("Watcher");
        // With the default 3 lives, one death leaves 2. Every player hears the sound, the chat
        // line goes to all, and the lightning strikes at the player's position only as a visual.
        server.die(dying);
        assertShown("[Dier] sound mcextremo:life_lost", "[Watcher] sound mcextremo:life_lost",
                "[all] §cDier murió. Le quedan §e2 §cvidas.", "entity lightning at 0.0, 64.0, 0.0 (visual only)");
        assertEquals("   §c2 vidas", dying.f_8906_.sidebar().get(2));
        // The client starts the death animation at its first texture in the next frame.
        assertTrue(frame().stream().anyMatch(draw -> draw.startsWith("blit mcextremo:textures/death/0001.png")));
    }

    @Test
    void pvpOffCancelsOnlyHitsOnOtherPlayers() throws IOException {
        start("{}");
        ServerPlayer hitter = join("Hitter");
        ServerPlayer target = join("Target");
        // PVP starts off, so a hit on another player is cancelled (false). A hit on oneself or on
        // a non-player entity still goes through.
        assertFalse(server.attack(hitter, target));
        assertTrue(server.attack(hitter, hitter));
        assertTrue(server.attack(hitter, new Entity(UUID.randomUUID(), "Zombie")));
        run(hitter, "pvp toggle");
        assertTrue(server.attack(hitter, target));
    }

    @Test
    void pvpToggleFlipsAndTellsEveryone() throws IOException {
        start("{}");
        ServerPlayer op = join("Toggler");
        ServerPlayer other = join("Bystander");
        run(op, "pvp toggle");
        // Turning PVP on messages the toggler, plays the sound at the player's position and to
        // each player, and updates the other players' sidebars. Chat shows Desactivado in green,
        // while the sidebar shows it in yellow.
        assertShown("[Toggler] PVP ahora está: §a§lACTIVADO", "sound mcextremo:pvp at 0.0, 64.0, 0.0",
                "[Toggler] sound mcextremo:pvp", "[Bystander] sound mcextremo:pvp");
        assertEquals("   §a§lACTIVADO", other.f_8906_.sidebar().get(8));
        run(op, "pvp toggle");
        assertShown("[Toggler] PVP ahora está: §aDesactivado");
        assertEquals("   §eDesactivado", other.f_8906_.sidebar().get(8));
    }

    @Test
    void livesCommandsChangeShowAndSave() throws IOException {
        start("{}");
        ServerPlayer player = join("Lifer");
        // 0 is accepted for lives and is written to jugadores.json at once, without waiting for
        // the periodic save.
        run(player, "lives set Lifer 0");
        assertEquals("   §c0 vidas", player.f_8906_.sidebar().get(2));
        assertTrue(file(DATA).contains("\"lives\": 0"));
        run(player, "lives add Lifer 2");
        assertEquals("   §c2 vidas", player.f_8906_.sidebar().get(2));
        // reset goes back to the configured initial lives, 3 by default. resetall after setting 9
        // also gives 3, and the file check shows that value is saved.
        run(player, "lives reset Lifer");
        assertEquals("   §c3 vidas", player.f_8906_.sidebar().get(2));
        run(player, "lives set Lifer 9");
        run(player, "lives resetall");
        assertEquals("   §c3 vidas", player.f_8906_.sidebar().get(2));
        assertTrue(file(DATA).contains("\"lives\": 3"));
    }

    @Test
    void configCommandsSaveTheConfig() throws IOException {
        start("{}");
        ServerPlayer op = join("Configurer");
        // Both values are confirmed in chat and written to config.json straight away.
        run(op, "mcextremo setinitiallives 10");
        run(op, "mcextremo settimelimit 8");
        assertShown("[Configurer] §aVidas iniciales establecidas en: 10", "[Configurer] §aLímite de tiempo establecido en: 8 horas");
        assertTrue(file(CONFIG).contains("\"initialLives\": 10"));
        assertTrue(file(CONFIG).contains("\"timeLimitHours\": 8"));
    }

    @Test
    void timeCommandsChangeTimeBelowZeroToo() throws IOException {
        start("{}");
        ServerPlayer player = join("Timed");
        // 50 + 100 − 200 = −50, so remove may take the time below zero. After 20 ticks ClientData
        // still reads −50, not −51, so a non-positive time is not counted down further.
        run(player, "mctime set Timed 50");
        run(player, "mctime add Timed 100");
        run(player, "mctime remove Timed 200");
        assertShown("[Timed] §eSe estableció el tiempo de Timed a 50 segundos.", "[Timed] §aSe añadieron 100 segundos a Timed",
                "[Timed] §cSe quitaron 200 segundos a Timed");
        tick(20);
        assertEquals(-50, ClientData.timeLeft);
    }

    @Test
    void logoutSavesAndDropsUiAndReturnRebuildsSidebar() throws IOException {
        start(BOSS_BAR);
        ServerPlayer player = join("Leaver");
        // 77 seconds must be in the file right after the player leaves, and the boss bar shown at
        // join is taken away from the player.
        run(player, "mctime set Leaver 77");
        ServerBossEvent bar = player.bossBars.get(0);
        server.leave(player);
        assertTrue(file(DATA).contains("\"timeLeft\": 77"));
        assertFalse(bar.m_8323_());
        assertTrue(player.bossBars.isEmpty());
        // Joining again builds the whole 9-entry sidebar anew.
        assertEquals(9, join("Leaver").f_8906_.sidebar().size());
    }

    @Test
    void respawnRefreshesSidebarAndBossBar() throws IOException {
        start(BOSS_BAR);
        ServerPlayer player = join("Respawner");
        // 9000 of 18000 seconds: after the respawn the sidebar reads 02h 30m 00s, and the default
        // red bar has progress 9000 / 18000 = 0.5.
        run(player, "mctime set Respawner 9000");
        server.respawn(player);
        assertEquals("   §502h 30m 00s", player.f_8906_.sidebar().get(5));
        assertTrue(player.bossBars.get(0).toString().startsWith("RED 0.5 "));
    }

    @Test
    void dataIsSavedEveryTwelveThousandTicks() throws IOException {
        start("{}");
        ServerPlayer player = join("Saver");
        run(player, "mctime set Saver 1000");
        // 1000 seconds minus 11999 ticks (599 s) is 401, yet that value is not saved. The 12000th
        // tick saves 1000 − 600 = 400.
        tick(11999);
        assertFalse(file(DATA).contains("\"timeLeft\": 401"));
        tick(1);
        assertTrue(file(DATA).contains("\"timeLeft\": 400"));
    }

    @Test
    void stopSavesAndRestartReadsBack() throws IOException {
        start("{}");
        ServerPlayer player = join("Restarter");
        run(player, "lives set Restarter 7");
        run(player, "mctime set Restarter 1234");
        server.stop();
        // As on the real host, players are disconnected after the stopping event.
        server.leave(player);
        assertTrue(file(DATA).contains("\"timeLeft\": 1234"));
        // Same-day data is read back unchanged: 7 lives, and 1234 − 1 = 1233 after one counted
        // second.
        start(null);
        join("Restarter");
        tick(20);
        assertEquals(7, ClientData.lives);
        assertEquals(1233, ClientData.timeLeft);
    }

    @Test
    void sidebarShowsEightLinesInOrderAndCanBeOff() throws IOException {
        start("{}");
        ServerPlayer player = join("Sider");
        // Nine entries: title, lives header and value, spacer, time header and value, spacer, PVP
        // header and state.
        assertEquals(List.of("§f§lMC §4§lEXTREMO", "§4> §fTe quedan", "   §c3 vidas", "§1", "§4> §fTiempo límite",
                "   §505h 00m 00s", "§2", "§4> §fPVP", "   §eDesactivado"), player.f_8906_.sidebar());
        tick(20);
        assertEquals(9, player.f_8906_.sidebar().size());
        assertEquals("   §504h 59m 59s", player.f_8906_.sidebar().get(5));
        stop();
        // With useScoreboard false no sidebar entries are built at all.
        start("{\"display\":{\"useScoreboard\":false}}");
        assertTrue(join("Sider").f_8906_.sidebar().isEmpty());
    }

    @Test
    void bossBarFollowsTimeAndConfiguredColour() throws IOException {
        start("{\"display\":{\"useBossBarVisual\":true},\"bossBar\":{\"color\":\"blue\"}}");
        ServerPlayer player = join("Barred");
        // The bar is blue from the config and at full progress on join.
        assertTrue(player.bossBars.get(0).toString().startsWith("BLUE 1.0 "));
        // 18000 − 20000 = −2000 seconds gives a bar at 0.0, not below. An unknown colour name
        // falls back to red.
        run(player, "mctime remove Barred 20000");
        server.respawn(player);
        assertTrue(player.bossBars.get(0).toString().startsWith("BLUE 0.0 "));
        stop();
        start("{\"display\":{\"useBossBarVisual\":true},\"bossBar\":{\"color\":\"nonsense\"}}");
        assertTrue(join("Barred").bossBars.get(0).toString().startsWith("RED "));
    }

    @Test
    void hudDrawsTimeLivesAndBossBarTime() throws IOException {
        start("{\"display\":{\"useTimeHud\":true,\"useLivesHud\":true,\"useBossBarVisual\":true}}");
        join("Hudded");
        tick(20);
        List<String> draws = frame();
        // Positions on the 427 × 240 frame: the 9-pixel clock, a 2-pixel gap and the 66-pixel text
        // (11 characters × 6) make 77, and (427 − 77) / 2 = 175. The "Tiempo:" line is 19 × 6 =
        // 114 wide, and (427 − 114) / 2 = 156 with the fraction dropped. The half-transparent box
        // starts 3 pixels above and left of the clock.
        for (String draw : List.of("blit mcextremo:textures/gui/clock.png at 175,15 9x9", "text \"§a04h 59m 59s\" at 186,15 shadow",
                "blit mcextremo:textures/gui/heart_full.png at 179,175 9x9", "blit mcextremo:textures/gui/sword.png at 192,175 9x9",
                "text \"§cDesactivado\" at 202,175 shadow", "text \"§fTiempo: §a04h 59m 59s\" at 156,5 shadow",
                "blit mcextremo:textures/gui/rounded_box.png at 172,12 3x3 alpha 0.5")) {
            assertTrue(draws.contains(draw), () -> draw + " not in " + draws);
        }
        // The stub adds MISSING to a blit whose texture is not among the resources, so this checks
        // that every blit in the frame has an existing texture file.
        assertTrue(draws.stream().noneMatch(draw -> draw.endsWith("MISSING")), draws::toString);
    }

    @Test
    void deathAnimationPlaysEveryFrameTwiceThenStops() throws IOException {
        start("{}");
        server.die(join("Animated"));
        List<String> deathDraws = new ArrayList<>();
        // 160 frames each draw one death texture, but only 81 are distinct, so textures repeat.
        // The last is 0081, at ((427 − 256) / 2, (240 − 256) / 2) = (85, −8) with the fraction
        // dropped, and one frame later none is drawn.
        for (int i = 0; i < 160; i++) {
            frame().stream().filter(draw -> draw.contains("textures/death/")).forEach(deathDraws::add);
        }
        assertEquals(160, deathDraws.size());
        assertEquals(81, deathDraws.stream().distinct().count());
        assertEquals("blit mcextremo:textures/death/0081.png at 85,-8 256x256", deathDraws.get(159));
        assertTrue(frame().stream().noneMatch(draw -> draw.contains("textures/death/")));
    }
}
