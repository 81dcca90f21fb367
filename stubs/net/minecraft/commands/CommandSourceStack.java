// Stand-in for Minecraft's command source: the console (level 4) or a player (4 when op, else 0).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** A null player is the console. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return (player == null || player.op ? 4 : 0) >= level;
    }

    /**
     * allowLogging is ignored here; in Minecraft, true also lets the message reach other operators
     * and the server log.
     */
    public void m_81354_(Component message, boolean allowLogging) {
        show(message.toString());
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public Vec3 m_81371_() {
        return player == null ? new Vec3(0, 64, 0) : new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    public void show(String line) {
        if (player == null) server.show(line);
        else player.show(line);
    }
}
