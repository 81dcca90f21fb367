/*
 * Shows a sidebar of lives, time left and PvP state to a single player by sending scoreboard
 * packets straight to that player's connection, building each objective on a throwaway Scoreboard.
 * Each update rebuilds the full list of lines, removes on the client any line sent last time whose
 * text no longer appears, and then sends every current line with a score that fixes its order.
 * Per-player tracking of the sent lines also marks whether the objective was already created.
 */
package com.NorsaNex.mcextremo.util;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.manager.PlayerData;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.protocol.game.ClientboundSetDisplayObjectivePacket;
import net.minecraft.network.protocol.game.ClientboundSetObjectivePacket;
import net.minecraft.network.protocol.game.ClientboundSetScorePacket;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.slf4j.Logger;

public class ScoreboardHandler {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String OBJECTIVE_NAME = "MC_EXTREMO_SB";
    /**
     * Holds the line texts last sent to each player; having a key means the objective was created
     * for that player.
     */
    private static final Map<UUID, Set<String>> playerTrackedScores = new HashMap<>();

    public static void removePlayerScoreboard(ServerPlayer player) {
        // Mode 1 removes the objective by name, so an empty title on a new Scoreboard is enough.
        Objective dummyObjective = new Objective(new Scoreboard(), OBJECTIVE_NAME, ObjectiveCriteria.f_83588_, GameManager.formatText(""), ObjectiveCriteria.RenderType.INTEGER);
        player.f_8906_.m_141995_(new ClientboundSetObjectivePacket(dummyObjective, 1));
        playerTrackedScores.remove(player.m_142081_());
    }

    /**
     * Drops tracking without sending any packet; the next update then creates the objective again.
     */
    public static void cleanupPlayer(ServerPlayer player) {
        playerTrackedScores.remove(player.m_142081_());
    }

    public static void updateScoreboardForPlayer(ServerPlayer player) {
        if (!GameManager.config.display.useScoreboard) {
            removePlayerScoreboard(player);
            return;
        }
        PlayerData data = GameManager.getPlayerData(player.m_142081_());
        if (data == null) return;

        if (!playerTrackedScores.containsKey(player.m_142081_())) {
            // Sent once per tracked player: mode 0 creates the objective and display slot 1 is the
            // sidebar.
            Objective objective = new Objective(new Scoreboard(), OBJECTIVE_NAME, ObjectiveCriteria.f_83588_, GameManager.formatText(GameManager.config.scoreboard.title), ObjectiveCriteria.RenderType.INTEGER);
            player.f_8906_.m_141995_(new ClientboundSetObjectivePacket(objective, 0));
            player.f_8906_.m_141995_(new ClientboundSetDisplayObjectivePacket(1, objective));
            playerTrackedScores.put(player.m_142081_(), new HashSet<>());
        }
        Set<String> oldScores = playerTrackedScores.getOrDefault(player.m_142081_(), Collections.emptySet());
        List<String> newScoreLines = new ArrayList<>();
        newScoreLines.add(GameManager.formatText(GameManager.config.scoreboard.lives_label).getString());
        newScoreLines.add("   " + ChatFormatting.RED + data.getLives() + " vidas");
        // Scores are keyed by line text, so each blank spacer needs different text ("§1", "§2");
        // two identical blanks would merge into one line.
        newScoreLines.add("§1"); 

        // For 3725 seconds left: 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes, 3725 % 60 = 5
        // seconds, shown as "01h 02m 05s".
        int hours = data.getTimeLeft() / 3600;
        int minutes = (data.getTimeLeft() % 3600) / 60;
        int seconds = data.getTimeLeft() % 60;
        String timeString = String.format("%02dh %02dm %02ds", hours, minutes, seconds);
        newScoreLines.add(GameManager.formatText(GameManager.config.scoreboard.time_limit_label).getString());
        newScoreLines.add("   " + ChatFormatting.DARK_PURPLE + timeString);
        newScoreLines.add("§2");

        String pvpStatus = GameManager.config.pvpEnabled ? "" + ChatFormatting.GREEN + ChatFormatting.BOLD + "ACTIVADO" : ChatFormatting.YELLOW + "Desactivado";
        newScoreLines.add(GameManager.formatText(GameManager.config.scoreboard.pvp_label).getString());
        newScoreLines.add("   " + pvpStatus);

        Set<String> newScoresSet = new HashSet<>(newScoreLines);
        // Lines whose text changed, such as the time string each second, are in the old set but
        // not the new one; without removing them the stale text would stay on the sidebar.
        Set<String> toRemove = new HashSet<>(oldScores);
        toRemove.removeAll(newScoresSet);
        for (String line : toRemove) {
            player.f_8906_.m_141995_(new ClientboundSetScorePacket(ServerScoreboard.Method.REMOVE, OBJECTIVE_NAME, line, 0));
        }
        
        // Scores count down from the line count (9) to 1, so the first line gets the highest score
        // and is placed at the top of the sidebar.
        int scoreCounter = newScoreLines.size();
        for (String line : newScoreLines) {
            player.f_8906_.m_141995_(new ClientboundSetScorePacket(ServerScoreboard.Method.CHANGE, OBJECTIVE_NAME, line, scoreCounter));
            scoreCounter--;
        }

        // The new set replaces the old one so the next update compares against exactly these
        // lines.
        playerTrackedScores.put(player.m_142081_(), newScoresSet);
    }
}
