// Stand-in for Minecraft's player connection; it keeps the sidebar that the player's client shows.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetDisplayObjectivePacket;
import net.minecraft.network.protocol.game.ClientboundSetObjectivePacket;
import net.minecraft.network.protocol.game.ClientboundSetScorePacket;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final Map<String, String> objectives = new HashMap<>();
    private final Map<String, Map<String, Integer>> scores = new HashMap<>();
    private String sidebarObjective;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Only the three scoreboard packets are kept, as the client's view of them; any other packet
     * is dropped, where Minecraft sends every packet to the client.
     */
    public void m_141995_(Object packet) {
        if (packet instanceof ClientboundSetObjectivePacket objective) {
            if (objective.method == 0) {
                objectives.put(objective.objectiveName, objective.title);
            } else if (objective.method == 1) {
                objectives.remove(objective.objectiveName);
                scores.remove(objective.objectiveName);
                if (objective.objectiveName.equals(sidebarObjective)) sidebarObjective = null;
            }
        } else if (packet instanceof ClientboundSetDisplayObjectivePacket display) {
            if (display.slot == 1) sidebarObjective = display.objectiveName;
        } else if (packet instanceof ClientboundSetScorePacket score && objectives.containsKey(score.objectiveName)) {
            Map<String, Integer> lines = scores.computeIfAbsent(score.objectiveName, name -> new HashMap<>());
            if (score.method == ServerScoreboard.Method.CHANGE) lines.put(score.owner, score.score);
            else lines.remove(score.owner);
        }
    }

    public void m_9942_(Component reason) {
        player.show("kicked: " + reason);
        player.server.leave(player);
    }

    /** The sidebar as the client shows it: the title, then the lines by descending score. */
    public List<String> sidebar() {
        // Every score is listed and equal scores come in hash-map order; the Minecraft client
        // shows at most 15 lines and breaks ties by name.
        List<String> shown = new ArrayList<>();
        if (sidebarObjective == null) return shown;
        shown.add(objectives.get(sidebarObjective));
        scores.getOrDefault(sidebarObjective, Map.of()).entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(line -> shown.add(line.getKey()));
        return shown;
    }
}
