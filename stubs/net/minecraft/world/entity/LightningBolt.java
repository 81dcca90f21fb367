// Stand-in for Minecraft's lightning bolt entity.
package net.minecraft.world.entity;

import java.util.UUID;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    /**
     * Minecraft's takes an entity type and level.
     */
    public LightningBolt() {
        super(UUID.randomUUID(), "lightning");
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public String toString() {
        return super.toString() + (visualOnly ? " (visual only)" : "");
    }
}
