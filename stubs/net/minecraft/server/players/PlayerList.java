// Stand-in for Minecraft's player list: the online players and broadcasts.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(player -> player.m_142081_().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Each player's own show is not called: one "[all]" line goes to the output, and type and
     * sender are ignored.
     */
    public void m_11264_(Component message, ChatType type, UUID sender) {
        server.show("[all] " + message);
    }

    public ServerPlayer byName(String name) {
        return players.stream().filter(player -> player.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }
}
