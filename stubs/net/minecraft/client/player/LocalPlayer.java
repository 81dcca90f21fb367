// Stand-in for Minecraft's client player: which server player this process's client plays.
package net.minecraft.client.player;

import java.util.UUID;

public class LocalPlayer {
    public final UUID uuid;

    public LocalPlayer(UUID uuid) {
        this.uuid = uuid;
    }
}
