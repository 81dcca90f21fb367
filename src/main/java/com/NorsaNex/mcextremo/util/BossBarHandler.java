/*
 * Keeps one ServerBossEvent per player in a static map keyed by UUID, and sets its progress to the
 * share of the configured time limit that player has left. updateForPlayer is the main entry: when
 * the map has no bar it calls addPlayer, and addPlayer calls updateForPlayer back so a new bar is
 * filled at once. With useBossBarVisual off, addPlayer does nothing and updates go to
 * hideForPlayer. removePlayer and clearAll drop entries, so a later update builds a fresh bar.
 */
package com.NorsaNex.mcextremo.util;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.manager.PlayerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class BossBarHandler {

    private static final Map<UUID, ServerBossEvent> playerBossBars = new HashMap<>();

    public static void addPlayer(ServerPlayer player) {
        if (!GameManager.config.display.useBossBarVisual) return;
        UUID playerUUID = player.m_142081_();
        ServerBossEvent bossBar = new ServerBossEvent(new TextComponent(""), getBarColor(), BossEvent.BossBarOverlay.PROGRESS);
        bossBar.m_6543_(player);
        // The bar must be in the map before updateForPlayer runs; otherwise that call would find
        // no bar and call addPlayer again without end.
        playerBossBars.put(playerUUID, bossBar);
        updateForPlayer(player);
    }
    
    public static void removePlayer(ServerPlayer player) {
        // Removing the entry first means a later updateForPlayer for this player creates a new bar
        // rather than reusing this one.
        ServerBossEvent bossBar = playerBossBars.remove(player.m_142081_());
        if (bossBar != null) {
            bossBar.m_8321_(false);
            bossBar.m_6539_(player);
        }
    }

    public static void updateForPlayer(ServerPlayer player) {
        if (!GameManager.config.display.useBossBarVisual) {
            hideForPlayer(player);
            return;
        }
        ServerBossEvent bossBar = playerBossBars.get(player.m_142081_());
        if (bossBar == null) {
            addPlayer(player);
            bossBar = playerBossBars.get(player.m_142081_());
            // addPlayer returns without adding when useBossBarVisual is off, so this guards
            // against a null bar in that case.
            if (bossBar == null) return;
        }
        if (!bossBar.m_8323_()) {
            bossBar.m_8321_(true);
        }

        PlayerData data = GameManager.getPlayerData(player.m_142081_());
        if (data == null) return;

        // Progress is seconds left over total seconds: with timeLimitHours 2 the total is 7200,
        // and 1800 seconds left gives 0.25. A zero limit gives 0, and a negative timeLeft is
        // clamped to 0 below.
        int totalTime = GameManager.config.timeLimitHours * 3600;
        int timeLeft = data.getTimeLeft();
        float progress = (totalTime > 0) ? (float) timeLeft / totalTime : 0.0f;
        bossBar.m_142711_(Math.max(0.0f, progress));
        // The color is read again on each update, so a changed config color reaches bars that
        // already exist.
        bossBar.m_6451_(getBarColor());
    }
    
    public static void hideForPlayer(ServerPlayer player) {
        ServerBossEvent bossBar = playerBossBars.get(player.m_142081_());
        if (bossBar != null) {
            bossBar.m_8321_(false);
        }
    }

    public static void clearAll() {
        playerBossBars.values().forEach(bar -> bar.m_8321_(false));
        playerBossBars.clear();
    }

    /**
     * valueOf needs the exact constant name, so the config value is upper-cased first ("blue"
     * becomes BLUE); any name that is not a constant falls back to RED.
     */
    private static BossEvent.BossBarColor getBarColor() {
        try {
            return BossEvent.BossBarColor.valueOf(GameManager.config.bossBar.color.toUpperCase());
        } catch (IllegalArgumentException e) {
            return BossEvent.BossBarColor.RED;
        }
    }
}
