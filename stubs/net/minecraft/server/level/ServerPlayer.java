// Stand-in for Minecraft's server player: what the player is shown goes to the server's output.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final MinecraftServer server;
    public final boolean op;
    public GameType gameMode = GameType.SURVIVAL;
    /** The boss bars this player is on. */
    public final List<ServerBossEvent> bossBars = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name, boolean op) {
        // The id an offline-mode server gives this name, so saved data survive a restart.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
        this.op = op;
    }

    public void m_6352_(Component message, UUID sender) {
        show(message.toString());
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        show("sound " + sound);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        show("sound " + sound);
    }

    public void m_143403_(GameType gameMode) {
        this.gameMode = gameMode;
        show("game mode " + gameMode);
    }

    public ServerLevel m_183503_() {
        return server.m_129783_();
    }

    public void show(String line) {
        server.show("[" + m_7755_().getString() + "] " + line);
    }
}
