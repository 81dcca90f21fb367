// Stand-in for Minecraft's player entity.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public Player(UUID uuid, String name) {
        super(uuid, name);
    }
}
