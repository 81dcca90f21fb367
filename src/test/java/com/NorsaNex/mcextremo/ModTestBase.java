package com.NorsaNex.mcextremo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once per JVM through the stand-in loader; each test runs its own server. */
abstract class ModTestBase {
    static final String DATA = "world/data/jugadores.json";
    static final String CONFIG = "config/mcextremo/config.json";

    static {
        try {
            FMLModContainer.load(MCEXTREMO.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @TempDir
    Path dir;
    MinecraftServer server;

    /** Writes config.json, unless null, and starts a server in the test's directory. */
    void start(String config) throws IOException {
        if (config != null) {
            Files.createDirectories(dir.resolve(CONFIG).getParent());
            Files.writeString(dir.resolve(CONFIG), config);
        }
        server = new MinecraftServer(dir.toFile());
        server.start();
    }

    /** Players leave before the stop, so no one stays tracked for the next server. */
    @AfterEach
    void stop() {
        if (server == null) return;
        server.m_6846_().m_11314_().forEach(server::leave);
        server.stop();
        server = null;
    }

    ServerPlayer join(String name) {
        return server.join(name, true);
    }

    void run(ServerPlayer player, String command) {
        server.runCommand(player, command);
    }

    void tick(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    List<String> frame() {
        return Minecraft.m_91087_().renderFrame();
    }

    String file(String path) throws IOException {
        return Files.readString(dir.resolve(path));
    }

    void assertShown(String... lines) {
        for (String line : lines) assertTrue(server.output.contains(line), () -> line + " not in " + server.output);
    }
}
