/*
 * Connects Forge server events to the game logic. Server start stores the server and calls
 * GameManager.setup, server stop shuts GameManager down and clears animations, and command
 * registration adds the four commands. A player death takes a life, may spawn lightning and sends
 * the client death-animation packet. Logins reset the day's time budget and rebuild the UI, and
 * attacks between different players are cancelled while PvP is off.
 */
package com.NorsaNex.mcextremo.event;

import com.NorsaNex.mcextremo.command.ConfigCommand;
import com.NorsaNex.mcextremo.command.LifeCommand;
import com.NorsaNex.mcextremo.command.PvpCommand;
import com.NorsaNex.mcextremo.command.TimeCommand;
import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.manager.PlayerData;
import com.NorsaNex.mcextremo.util.BossBarHandler;
import com.NorsaNex.mcextremo.util.ScoreboardHandler;

import java.time.LocalDate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "mcextremo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {
    /**
     * Shared server handle read by DeathAnimationHandler each tick; it is null outside the
     * start–stop window.
     */
    public static MinecraftServer server;

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        server = event.getServer();
        GameManager.setup(server);
    }
    
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Shutdown runs first so player data is saved while GameManager still holds its server
        // instance.
        GameManager.shutdown();
        server = null;
        DeathAnimationHandler.clearAnimations();
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        PvpCommand.register(event.getDispatcher());
        LifeCommand.register(event.getDispatcher());
        ConfigCommand.register(event.getDispatcher());
        TimeCommand.register(event.getDispatcher());
    }
    
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // removeLife applies its own checks (mod disabled, repeat within one second), but the
            // lightning and packet below do not, so a repeat death within a second still gets
            // both.
            GameManager.removeLife(player);

            // Comprobar si el mod está protegido antes de crear el rayo
            if (GameManager.config.modEnabled && !GameManager.config.infiniteLives) {
                ServerLevel level = player.m_183503_();
                // Only spawned while lives are actually counted; the bolt is positioned from the
                // player and added to the player's level.
                LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(level);
                if (lightningBolt != null) {
                    lightningBolt.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                    lightningBolt.m_20874_(true);
                    level.m_7967_(lightningBolt);
                }
            }

            // Sent only to the dying player, whatever the config says.
            ModPackets.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ModPackets.DeathAnimationMessage());
        }
    }
    
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            // getPlayerData creates a missing record dated today, so a first login never triggers
            // the reset below.
            PlayerData data = GameManager.getPlayerData(player.m_142081_());
            
            // Comprobar si ha cambiado el día para resetear el tiempo
            LocalDate hoy = LocalDate.now();
            // Si lastSavedDate existe y NO ES HOY, significa que ha cambiado el día.
            if (data.getLastSavedDate() != null && !data.getLastSavedDate().isEqual(hoy)) {
                data.setTimeLeft(GameManager.config.timeLimitHours * 3600);
                data.setLastSavedDate(hoy);
                GameManager.savePlayerData();
            }
            
            BossBarHandler.addPlayer(player);
            GameManager.updateUIForPlayer(player);
        }
    }
    
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            // Only UI cleanup happens here; the logout save is in GameManager.GameManagerEvents.
            ScoreboardHandler.cleanupPlayer(player);
            BossBarHandler.removePlayer(player);
        }
    }
    
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            GameManager.updateUIForPlayer(player);
        }
    }
    
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        if (GameManager.config.pvpEnabled) return;

        Entity target = event.getTarget();
        Player attacker = event.getPlayer();

        // Comparing UUIDs leaves self-hits and non-player targets untouched; any other player
        // target is cancelled.
        if (target instanceof Player && !attacker.m_142081_().equals(target.m_142081_())) {
            event.setCanceled(true);
        }
    }
}
