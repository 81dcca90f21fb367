/*
 * Checks the rules the features rest on, including refusals and fallbacks, with the same
 * ModTestBase helpers. Several tests write jugadores.json or config.json themselves before
 * starting, to cover old-dated, hand-made or broken files. Some reuse one test directory across
 * restarts so that saved data carries over.
 */
package com.NorsaNex.mcextremo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** The rules that the features rest on: their branches and refusals. */
class RulesTest extends ModTestBase {

    @Test
    void deathWithinOneSecondIsNotCountedAndLastLifeEndsTheAdventure() throws IOException {
        start("{}");
        ServerPlayer player = join("Unlucky");
        // Two deaths in the same tick cost only one life, 3 to 2.
        server.die(player);
        server.die(player);
        assertEquals("   §c2 vidas", player.f_8906_.sidebar().get(2));
        run(player, "lives set Unlucky 1");
        stop();
        start(null);
        ServerPlayer last = join("Unlucky");
        // On the fresh server the last life is lost: the end of the adventure is announced to all,
        // and the player is put in spectator mode.
        server.die(last);
        assertShown("[all] §4La aventura de §cUnlucky §4ha terminado.", "[Unlucky] game mode SPECTATOR");
        assertEquals(GameType.SPECTATOR, last.gameMode);
    }

    @Test
    void infiniteLivesOrDisabledModTakeNoLife() throws IOException {
        // Either setting keeps all 3 lives and sends no broadcast and no lightning. Each config
        // runs on its own server.
        for (String config : List.of("{\"infiniteLives\": true}", "{\"modEnabled\": false}")) {
            start(config);
            ServerPlayer player = join("Immortal");
            server.die(player);
            assertEquals("   §c3 vidas", player.f_8906_.sidebar().get(2), config);
            assertTrue(server.output.stream().noneMatch(line -> line.startsWith("[all]") || line.startsWith("entity")), config);
            stop();
        }
    }

    @Test
    void timeIsResetOnlyOnAnotherDay() throws IOException {
        Files.createDirectories(dir.resolve(DATA).getParent());
        // One entry is saved on an old date and one today, both keyed by the offline UUIDs of the
        // joining players.
        Files.writeString(dir.resolve(DATA), "{\"" + uuid("Yesterday") + "\": {\"lives\": 2, \"timeLeft\": 10, \"lastSavedDate\": \"2000-01-01\"},"
                + "\"" + uuid("Today") + "\": {\"lives\": 2, \"timeLeft\": 10, \"lastSavedDate\": \"" + LocalDate.now() + "\"}}");
        start("{}");
        List<String> yesterday = join("Yesterday").f_8906_.sidebar();
        assertEquals("   §c2 vidas", yesterday.get(2));
        assertEquals("   §505h 00m 00s", yesterday.get(5));
        // The old-date entry keeps its 2 lives but gets the full 18000 seconds again, saved with a
        // new date. Today's entry keeps its 10 seconds.
        assertTrue(file(DATA).contains("\"timeLeft\": 18000"));
        assertFalse(file(DATA).contains("2000-01-01"));
        assertEquals("   §500h 00m 10s", join("Today").f_8906_.sidebar().get(5));
    }

    @Test
    void playerOutOfTimeIsWarnedAndKickedOnlyAfter6000Ticks() throws IOException {
        start("{}");
        ServerPlayer player = join("Late");
        run(player, "mctime set Late 1");
        // 1 second runs out after 20 ticks and the warning is sent. The player is still online
        // after 20 + 5980 = 6000 ticks and is kicked within the next 20.
        tick(20);
        assertShown("[Late] §4Tu tiempo se ha acabado. Tienes 5 minutos para desconectarte o serás expulsado.");
        tick(5980);
        assertNotNull(server.m_6846_().m_11259_(player.m_142081_()));
        tick(20);
        assertShown("[Late] kicked: §cSe acabó el tiempo.");
        assertNull(server.m_6846_().m_11259_(player.m_142081_()));
    }

    @Test
    void commandsRefuseNonOpsAndOutOfRangeArguments() throws IOException {
        start("{}");
        ServerPlayer op = join("Admin");
        ServerPlayer guest = server.join("Guest", false);
        // Without op rights the root nodes are hidden from the guest, so each of the four lines
        // fails as an unknown command.
        for (String command : List.of("pvp toggle", "lives resetall", "mcextremo settimelimit 2", "mctime add Guest 5")) {
            run(guest, command);
        }
        assertEquals(4, server.output.stream().filter("[Guest] error: Unknown command"::equals).count());
        // Each value is one step past a limit: initial lives 1 to 100, time limit at most 1000,
        // lives add and mctime remove at least 1, lives set and mctime set at least 0.
        for (String command : List.of("mcextremo setinitiallives 0", "mcextremo setinitiallives 101", "mcextremo settimelimit 1001",
                "lives add Guest 0", "lives set Guest -1", "mctime set Guest -1", "mctime remove Guest 0")) {
            run(op, command);
        }
        assertEquals(7, server.output.stream().filter(line -> line.startsWith("[Admin] error: Integer must not be")).count());
        assertEquals("   §c3 vidas", guest.f_8906_.sidebar().get(2));
    }

    @Test
    void hudTakesPositiveXAsOffsetAndNegativeYFromTheBottom() throws IOException {
        start("{\"display\":{\"useTimeHud\":true,\"useHudBackground\":false,\"useTextShadow\":false},"
                + "\"bossBar\":{\"showTimeBelowBossBar\":false},\"timeHud\":{\"xPosition\":10,\"yPosition\":-20}}");
        join("Placed");
        tick(20);
        // xPosition 10 is used as given, while yPosition −20 counts from the bottom: 240 − 20 =
        // 220. The text sits 9 + 2 pixels right of the clock. With the background, shadow and
        // boss-bar time off, only these two draws are left.
        assertEquals(List.of("blit mcextremo:textures/gui/clock.png at 10,220 9x9", "text \"§a04h 59m 59s\" at 21,220"),
                frame().stream().filter(draw -> !draw.contains("textures/death/")).toList());
    }

    @Test
    void emptyOrBrokenConfigGivesTheDefaults() throws IOException {
        for (String config : List.of("", "{ not json")) {
            // 9 lives are written first and then overwritten, so 3 proves the defaults rather than
            // a leftover value. The name differs per round, Default0 and Default10, so each player
            // is new and takes initial lives instead of a saved entry.
            start("{\"initialLives\": 9}");
            stop();
            start(config);
            assertEquals("   §c3 vidas", join("Default" + config.length()).f_8906_.sidebar().get(2), config);
            stop();
        }
    }

    @Test
    void brokenPlayerDataIsKeptAside() throws IOException {
        Files.createDirectories(dir.resolve(DATA).getParent());
        // Unparsable player data is moved unchanged to jugadores.json.corrupto, and a fresh empty
        // map is written in its place.
        Files.writeString(dir.resolve(DATA), "{ not json");
        start(null);
        assertEquals("{ not json", file(DATA + ".corrupto"));
        assertEquals("{}", file(DATA));
    }

    /**
     * This is the same name-based UUID an offline-mode player of that name gets, so entries
     * written by hand match the joining players.
     */
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
