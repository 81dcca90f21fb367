// Stand-in for Minecraft's score packet: sets or removes one score holder's line.
package net.minecraft.network.protocol.game;

import net.minecraft.server.ServerScoreboard;

public class ClientboundSetScorePacket {
    public final ServerScoreboard.Method method;
    public final String objectiveName;
    public final String owner;
    public final int score;

    public ClientboundSetScorePacket(ServerScoreboard.Method method, String objectiveName, String owner, int score) {
        this.method = method;
        this.objectiveName = objectiveName;
        this.owner = owner;
        this.score = score;
    }
}
