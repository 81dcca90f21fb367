// Stand-in for Minecraft's server: a directory, one level, the players, commands and ticks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private final File directory;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel level = new ServerLevel(this);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int tickCount;
    /** Every line that players and the console were shown, in order. */
    public final List<String> output = new ArrayList<>();

    public MinecraftServer(File directory) {
        this.directory = directory;
    }

    public File m_6237_() {
        return directory;
    }

    public Path m_129843_(LevelResource resource) {
        return directory.toPath().resolve("world").resolve(resource.path).normalize();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public int m_129921_() {
        return tickCount;
    }

    public ServerLevel m_129783_() {
        return level;
    }

    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        Minecraft.m_91087_().f_91074_ = null;
    }

    /**
     * Only the two Forge tick events are posted; no level, entity or player is ticked between
     * them, unlike a Minecraft server tick.
     */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** The first player to join while no client is playing becomes this process's client. */
    public ServerPlayer join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(this, name, op);
        player.m_6034_(0, 64, 0);
        playerList.m_11314_().add(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null) client.f_91074_ = new LocalPlayer(player.m_142081_());
        show(name + " joined" + (op ? " (op)" : ""));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.m_11314_().remove(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ != null && client.f_91074_.uuid.equals(player.m_142081_())) client.f_91074_ = null;
        show(player.m_7755_().getString() + " left");
    }

    /**
     * The result of the post is ignored and nothing else follows; in Minecraft a cancelled
     * LivingDeathEvent keeps the entity alive, and an uncancelled one goes on to the death message
     * and drops.
     */
    public void die(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
    }

    /**
     * The same ServerPlayer object stays in the list, where Minecraft replaces the player with a
     * new object on respawn.
     */
    public void respawn(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    /** Returns whether the hit lands, that is, no listener cancelled it. */
    public boolean attack(ServerPlayer attacker, Entity target) {
        boolean lands = !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(attacker, target));
        show(attacker.m_7755_().getString() + " attacks " + target.m_7755_().getString() + ": " + (lands ? "hit" : "cancelled"));
        return lands;
    }

    /** Runs a command line, without its slash, as the player, or as the console when null. */
    public void runCommand(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(this, player);
        try {
            commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.show("error: " + e.getMessage());
        }
    }

    public void show(String line) {
        output.add(line);
        System.out.println(line);
    }
}
