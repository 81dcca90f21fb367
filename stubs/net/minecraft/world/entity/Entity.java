// Stand-in for Minecraft's entity: id, name and position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;

public class Entity {
    private final UUID uuid;
    private final String name;
    private double x;
    private double y;
    private double z;

    public Entity(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID m_142081_() {
        return uuid;
    }

    public Component m_7755_() {
        return new TextComponent(name);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Only stores the coordinates, while Minecraft's also moves the bounding box and block
     * position.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return name + " at " + x + ", " + y + ", " + z;
    }
}
