// Stand-in for the host's main: loads the mod, starts a server and reads console verbs from stdin.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

/**
 * Unlike Minecraft's server main, which parses options and runs a dedicated server, this one loads
 * the mod class named in args[0], uses args[1] or "run" as the directory, and reads console lines
 * from stdin until end of input or "stop".
 */
public class Main {
    public static void main(String[] args) throws Exception {
        FMLModContainer.load(Class.forName(args[0]));
        MinecraftServer server = new MinecraftServer(new File(args.length > 1 ? args[1] : "run"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!line.isBlank()) run(server, line.trim());
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("missing a name: " + line);
            }
        }
        server.stop();
    }

    private static void run(MinecraftServer server, String line) {
        String[] words = line.split(" +");
        PlayerList players = server.m_6846_();
        if (words[0].startsWith("/")) {
            server.runCommand(null, line.substring(1));
            return;
        }
        if (words.length > 1 && words[1].startsWith("/")) {
            ServerPlayer player = players.byName(words[0]);
            if (player == null) System.out.println("no player " + words[0] + " online");
            else server.runCommand(player, line.substring(line.indexOf('/') + 1));
            return;
        }
        int count = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : 1;
        switch (words[0]) {
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "tick" -> {
                for (int i = 0; i < count; i++) server.tick();
            }
            case "hud" -> {
                List<String> draws = List.of();
                for (int i = 0; i < count; i++) draws = Minecraft.m_91087_().renderFrame();
                System.out.println("frame: " + draws.size() + " draws");
                draws.forEach(draw -> System.out.println("  " + draw));
            }
            default -> {
                ServerPlayer player = players.byName(words[1]);
                ServerPlayer target = words.length > 2 ? players.byName(words[2]) : null;
                if (player == null) System.out.println("no player " + words[1] + " online");
                else if (words[0].equals("leave")) server.leave(player);
                else if (words[0].equals("die")) server.die(player);
                else if (words[0].equals("respawn")) server.respawn(player);
                else if (words[0].equals("attack") && target != null) server.attack(player, target);
                else if (words[0].equals("sidebar")) player.f_8906_.sidebar().forEach(shown -> System.out.println("  " + shown));
                else if (words[0].equals("bossbar")) player.bossBars.stream().filter(bar -> bar.m_8323_()).forEach(bar -> System.out.println("  " + bar));
                else System.out.println("unknown: " + line);
            }
        }
    }
}
