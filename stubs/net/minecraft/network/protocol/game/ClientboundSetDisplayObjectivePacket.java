// Stand-in for Minecraft's display slot packet (slot 1 is the sidebar).
package net.minecraft.network.protocol.game;

import net.minecraft.world.scores.Objective;

public class ClientboundSetDisplayObjectivePacket {
    public final int slot;
    public final String objectiveName;

    public ClientboundSetDisplayObjectivePacket(int slot, Objective objective) {
        this.slot = slot;
        this.objectiveName = objective.name;
    }
}
