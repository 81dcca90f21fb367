// Stand-in for Minecraft's server level: entities added and sounds played are shown.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Always true, with nothing stored; Minecraft returns false when the entity is not added.
     */
    public boolean m_7967_(Entity entity) {
        server.show("entity " + entity);
        return true;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        server.show("sound " + sound + " at " + x + ", " + y + ", " + z);
    }
}
