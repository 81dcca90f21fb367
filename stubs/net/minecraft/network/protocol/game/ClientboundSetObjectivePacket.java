// Stand-in for Minecraft's objective packet: mode 0 adds the objective, 1 removes it.
package net.minecraft.network.protocol.game;

import net.minecraft.world.scores.Objective;

public class ClientboundSetObjectivePacket {
    public final String objectiveName;
    public final String title;
    public final int method;

    public ClientboundSetObjectivePacket(Objective objective, int method) {
        this.objectiveName = objective.name;
        this.title = objective.displayName.getString();
        this.method = method;
    }
}
