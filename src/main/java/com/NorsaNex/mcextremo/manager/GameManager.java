/*
 * Runs the mod's game rules on the server. setup loads config.json and the per-world
 * jugadores.json, refreshes the UI for online players and registers the tick handler; shutdown
 * saves and resets all static state. The tick handler counts each online player's time down once
 * per second, sends a HUD packet, schedules a kick 6000 ticks after time runs out, and saves every
 * 12000 ticks. removeLife handles deaths, and getPlayerData lazily creates the records that
 * savePlayerData writes out. dataPath is set only in setup, so loading and saving depend on setup
 * having run.
 */
package com.NorsaNex.mcextremo.manager;

import com.NorsaNex.mcextremo.event.ModPackets;
import com.NorsaNex.mcextremo.registry.ModSounds;
import com.NorsaNex.mcextremo.util.BossBarHandler;
import com.NorsaNex.mcextremo.util.ScoreboardHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mojang.logging.LogUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public class GameManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
            .create();
    
    private static Path dataPath;
    public static ConfigData config = new ConfigData();
    public static MinecraftServer serverInstance;

    /**
     * Maps a UUID to the server tick at which that player's time reached zero.
     */
    private static final Map<UUID, Long> playersToKick = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<UUID, PlayerData> playerData = new ConcurrentHashMap<>();
    /**
     * Tick of the last autosave; together with lastTimerTick it keeps one tick number from being
     * handled twice.
     */
    private static long lastSaveTime = 0;
    private static final long SAVE_INTERVAL_TICKS = 12000L;
    /**
     * Wall-clock milliseconds of each player's last counted death, used by the one-second repeat
     * guard in removeLife; it is never saved to disk.
     */
    private static final Map<UUID, Long> lastDeathTime = new HashMap<>();
    private static long lastTimerTick = 0;
    /** Registered on setup and unregistered on shutdown, so a restart does not add a second one. */
    private static final GameManagerEvents EVENTS = new GameManagerEvents();

    public static void setup(MinecraftServer server) {
        serverInstance = server;

        Path configDir = server.m_6237_().toPath().resolve("config/mcextremo");
        Path worldDataDir = server.m_129843_(LevelResource.f_78182_).resolve("data");
        dataPath = worldDataDir.resolve("jugadores.json");

        // Both directories are created up front; a failure is only logged, so the later file
        // operations fail on their own.
        try {
            Files.createDirectories(configDir);
            Files.createDirectories(worldDataDir);
        } catch (IOException e) {
            LOGGER.error("No se pudieron crear los directorios del mod", e);
        }
        
        Path configFile = configDir.resolve("config.json");
        // Config must load before the UI loop below, which reads config.display.
        loadConfig(configFile);
        
        loadPlayerData();
        
        // Existing boss bar state is cleared so that only the players online now are re-added.
        BossBarHandler.clearAll();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            BossBarHandler.addPlayer(player);
            updateUIForPlayer(player);
        }

        // Registered last, so the tick handler never runs before config and player data exist.
        MinecraftForge.EVENT_BUS.register(EVENTS);
        LOGGER.info("MC EXTREMO configurado y eventos registrados.");
    }

    public static void updateUIForPlayer(ServerPlayer player) {
        // Each display is either refreshed or actively removed, so turning a flag off in config
        // also clears what was already shown.
        if (config.display.useScoreboard) {
            ScoreboardHandler.updateScoreboardForPlayer(player);
        } else {
            ScoreboardHandler.removePlayerScoreboard(player);
        }
        
        if (config.display.useBossBarVisual) {
            BossBarHandler.updateForPlayer(player);
        } else {
            BossBarHandler.hideForPlayer(player);
        }
    }
    
    private static void loadConfig(Path configFile) {
        try {
            if (Files.exists(configFile)) {
                try (FileReader reader = new FileReader(configFile.toFile())) {
                    // Gson builds ConfigData through its no-argument constructor, so fields
                    // missing from the file keep their initialized defaults; an empty file yields
                    // null, which is replaced by defaults below.
                    config = GSON.fromJson(reader, ConfigData.class);
                }
                if (config == null) config = new ConfigData();
                LOGGER.info("Configuración de MC EXTREMO cargada.");
            } else {
                // saveConfig needs serverInstance, which setup assigns before this runs, so a
                // missing file gets written with the defaults.
                saveConfig();
                LOGGER.info("Configuración por defecto de MC EXTREMO creada.");
            }
        } catch (IOException | JsonSyntaxException e) {
            LOGGER.error("No se pudo leer/escribir la configuración. Usando valores por defecto.", e);
            // A malformed file is left untouched on disk; only the in-memory config falls back to
            // defaults.
            config = new ConfigData();
        }
    }
    
    public static void saveConfig() {
        if (serverInstance == null) return;
        Path configFile = serverInstance.m_6237_().toPath().resolve("config/mcextremo/config.json");
        try (FileWriter writer = new FileWriter(configFile.toFile())) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            LOGGER.error("No se pudo guardar la configuración", e);
        }
    }
    
    public static class GameManagerEvents {
        
        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // Nothing runs between shutdown and the next setup, because serverInstance is null
            // then.
            if (event.phase != TickEvent.Phase.END || serverInstance == null) return;
            
            long currentTick = serverInstance.m_129921_();
            
            // Once per second (20 ticks)
            if (currentTick > lastTimerTick && currentTick % 20 == 0) {
                lastTimerTick = currentTick;

                for (ServerPlayer player : serverInstance.m_6846_().m_11314_()) {
                    PlayerData data = getPlayerData(player.m_142081_());
                    boolean timeJustRanOut = false;

                    // Only the step from 1 to 0 sets timeJustRanOut, so a player who is already at
                    // 0 is neither decremented nor scheduled again. Example: 18000 seconds last
                    // 18000 such passes.
                    if (config.enableTimer && data.getTimeLeft() > 0) {
                        data.setTimeLeft(data.getTimeLeft() - 1);
                        if (data.getTimeLeft() == 0) timeJustRanOut = true;
                    }
                    
                    updateUIForPlayer(player);
                    
                    // Sent every second even with the timer off, carrying the current time, lives
                    // and PvP flag.
                    ModPackets.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ModPackets.UpdateHudPacket(data.getTimeLeft(), data.getLives(), config.pvpEnabled));

                    if (timeJustRanOut && !playersToKick.containsKey(player.m_142081_())) {
                        player.m_6352_(new TextComponent(ChatFormatting.DARK_RED + "Tu tiempo se ha acabado. Tienes 5 minutos para desconectarte o serás expulsado."), player.m_142081_());
                        playersToKick.put(player.m_142081_(), currentTick);
                        LOGGER.info("El jugador {} se quedó sin tiempo. Iniciando temporizador de expulsión.", player.m_7755_().getString());
                    }
                }
            }
            
            // Kick players 6000 ticks (5 minutes) after their time ran out
            if (!playersToKick.isEmpty() && currentTick % 20 == 0) {
                playersToKick.entrySet().removeIf(entry -> {
                    ServerPlayer playerToKick = serverInstance.m_6846_().m_11259_(entry.getKey());
                    if (playerToKick == null) return true;
                    if (currentTick - entry.getValue() >= 6000L) {
                        playerToKick.f_8906_.m_9942_(new TextComponent(ChatFormatting.RED + "Se acabó el tiempo."));
                        LOGGER.info("Jugador {} expulsado por límite de tiempo.", playerToKick.m_7755_().getString());
                        return true;
                    }
                    return false;
                });
            }
            
            // 12000 ticks are ten minutes at 20 ticks per second; each save writes every record.
            if (currentTick > lastSaveTime && currentTick % SAVE_INTERVAL_TICKS == 0) {
                savePlayerData();
                lastSaveTime = currentTick;
            }
        }
        
        @SubscribeEvent
        public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Every logout writes the whole map, not just the leaving player's record.
            if(event.getPlayer() instanceof ServerPlayer) savePlayerData();
        }
    }

    /**
     * Serialized to config.json by Gson with field names as keys; an & in these strings is turned
     * into § before display.
     */
    public static class ConfigData {
        public boolean modEnabled = true;
        public boolean enableTimer = true;
        public boolean infiniteLives = false;
        public boolean pvpEnabled = false;
        public boolean allowRespawn = true;
        public int initialLives = 3;
        public int timeLimitHours = 5;
        public int maxLives = 10;
        public int minLives = 1;
        /**
         * Filled in by removeLife with the player's name (%s) and remaining lives (%d).
         */
        public String deathMessageFormat = "&c%s murió. Le quedan &e%d &cvidas.";
        public String finalDeathMessageFormat = "&4La aventura de &c%s &4ha terminado.";
        public String timeEndedMessage = "El tiempo del día ha terminado para todos. ¡Descansen!";
        public String welcomeMessage = "¡Bienvenido a MC EXTREMO!";
        public DisplayOptions display = new DisplayOptions();
        public ScoreboardText scoreboard = new ScoreboardText();
        public BossBarText bossBar = new BossBarText();
        public TimeHudText timeHud = new TimeHudText();
        public LivesHudText livesHud = new LivesHudText();

        public static class DisplayOptions {
            public boolean useScoreboard = true;
            public boolean useBossBarVisual = false;
            public boolean useTimeHud = false;
            public boolean useLivesHud = false;
            public boolean useTextShadow = true;
            public boolean useHudBackground = true;
        }
        public static class ScoreboardText {
            public String title = "&f&lMC &4&lEXTREMO";
            public String lives_label = "&4> &fTe quedan";
            public String time_limit_label = "&4> &fTiempo límite";
            public String pvp_label = "&4> &fPVP";
        }
        public static class BossBarText {
            public String color = "RED";
            public boolean showTimeBelowBossBar = true;
            public String timeFormat = "&fTiempo: &a%02dh %02dm %02ds";
        }
        public static class TimeHudText {
            public String format = "&a%02dh %02dm %02ds";
            public String clock_icon_texture = "mcextremo:textures/gui/clock.png";
            public int icon_width = 9, icon_height = 9, icon_padding = 2;
            public int xPosition = -57, yPosition = 15;
        }
        public static class LivesHudText {
            public String format = "%s %s";
            public String life_icon_full_texture = "mcextremo:textures/gui/heart_full.png";
            public String life_icon_empty_texture = "mcextremo:textures/gui/heart_empty.png";
            public String pvp_icon_texture = "mcextremo:textures/gui/sword.png";
            public int icon_width = 9, icon_height = 9, icon_padding = 1, pvp_icon_padding = 4;
            public String pvp_on = "&aActivado";
            public String pvp_off = "&cDesactivado";
            public int xPosition = -45, yPosition = -65;
        }
    }
    
    public static PlayerData getPlayerData(UUID playerUUID) {
        // computeIfAbsent creates a record at most once per UUID. Example: with the defaults, a
        // new player starts with 3 lives and 5 × 3600 = 18000 seconds, dated today.
        return playerData.computeIfAbsent(playerUUID, uuid -> {
            PlayerData data = new PlayerData(config.initialLives, config.timeLimitHours * 3600);
            data.setLastSavedDate(LocalDate.now());
            return data;
        });
    }

    public static void removeLife(ServerPlayer player) {
        if (!config.modEnabled) return;
        UUID uuid = player.m_142081_();
        long currentTime = System.currentTimeMillis();
        // Ignore repeated deaths within one second
        if (lastDeathTime.containsKey(uuid) && currentTime - lastDeathTime.get(uuid) < 1000) return;
        lastDeathTime.put(uuid, currentTime);
        PlayerData data = getPlayerData(uuid);
        if (!config.infiniteLives) {
            // Nothing stops the count from going below zero, so each death at zero or fewer lives
            // takes the final-message branch again. Example: 1 life becomes 0 and the final
            // message is broadcast.
            int currentLives = data.getLives() - 1;
            data.setLives(currentLives);
            playLifeLostSoundToAll();
            if (currentLives > 0) {
                String msg = String.format(config.deathMessageFormat, player.m_7755_().getString(), currentLives);
                // Replacing & with § makes the colour codes take effect; the message is broadcast
                // with ChatType.SYSTEM.
                serverInstance.m_6846_().m_11264_(new TextComponent(msg.replace('&', '§')), ChatType.SYSTEM, player.m_142081_());
            } else {
                String endMsg = String.format(config.finalDeathMessageFormat, player.m_7755_().getString());
                serverInstance.m_6846_().m_11264_(new TextComponent(endMsg.replace('&', '§')), ChatType.SYSTEM, player.m_142081_());
                // When allowRespawn is true the player gets GameType.SPECTATOR; when it is false
                // the game mode is left unchanged.
                if (config.allowRespawn) player.m_143403_(GameType.SPECTATOR);
            }
        }
        // Saved after every death that passes the guard, even with infiniteLives on.
        savePlayerData();
        updateUIForPlayer(player);
    }
    
    public static void loadPlayerData() {
        // A missing file is replaced by an empty map that is written straight to disk.
        if (!Files.exists(dataPath)) {
            playerData = new ConcurrentHashMap<>();
            savePlayerData();
            return;
        }
        try (FileReader reader = new FileReader(dataPath.toFile())) {
            // The TypeToken keeps the generic type, so Gson restores a ConcurrentHashMap with UUID
            // keys; an empty file parses to null, which is replaced below.
            Type type = new TypeToken<ConcurrentHashMap<UUID, PlayerData>>() {}.getType();
            playerData = GSON.fromJson(reader, type);
            if (playerData == null) playerData = new ConcurrentHashMap<>();
        } catch (Exception e) {
            // The unreadable file is kept as jugadores.json.corrupto before the empty map is saved.
            LOGGER.error("No se pudieron leer los datos de jugadores en {}", dataPath, e);
            try {
                // A failed copy is only logged, and the empty map is still saved over the file.
                Files.copy(dataPath, dataPath.resolveSibling("jugadores.json.corrupto"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException copyError) {
                LOGGER.error("No se pudo copiar {}", dataPath, copyError);
            }
            playerData = new ConcurrentHashMap<>();
            savePlayerData();
        }
    }

    public static void savePlayerData() {
        try {
            // Write to a temporary file first, then replace the data file
            Path tempFile = dataPath.getParent().resolve("jugadores.json.tmp");
            try (FileWriter writer = new FileWriter(tempFile.toFile())) {
                GSON.toJson(playerData, writer);
            }
            // If writing the temporary file throws, the move is skipped and the previous
            // jugadores.json stays as it was.
            Files.move(tempFile, dataPath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            LOGGER.error("No se pudieron guardar los datos de jugadores en {}", dataPath, e);
        }
    }
    
    private static void playLifeLostSoundToAll() {
        // Plays to every online player, the one who died included.
        if (serverInstance == null) return;
        SoundEvent lifeLostSound = ModSounds.LIFE_LOST.get();
        for (ServerPlayer player : serverInstance.m_6846_().m_11314_()) {
            player.m_6330_(lifeLostSound, SoundSource.MASTER, 1.0F, 1.0F);
        }
    }

    public static void shutdown() {
        // Data is saved before the clears below; resetting the maps and counters lets a later
        // setup in the same process start fresh, and config is reloaded by setup.
        if (serverInstance != null) savePlayerData();
        MinecraftForge.EVENT_BUS.unregister(EVENTS);
        BossBarHandler.clearAll();
        playerData.clear();
        playersToKick.clear();
        lastDeathTime.clear();
        lastSaveTime = 0;
        lastTimerTick = 0;
        serverInstance = null;
    }
    
    public static Component formatText(String text) {
        // Every & becomes §, including any & meant literally.
        return new TextComponent(text.replace('&', '§'));
    }

    private static class LocalDateAdapter extends TypeAdapter<LocalDate> {
        @Override
        public void write(JsonWriter out, LocalDate value) throws IOException {
            // Dates are stored as LocalDate.toString text (ISO yyyy-MM-dd), and a null stays JSON
            // null; read parses the same form, and LocalDate.parse throws on anything else, which
            // loadPlayerData's catch handles.
            if (value == null) out.nullValue();
            else out.value(value.toString());
        }
        @Override
        public LocalDate read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return LocalDate.parse(in.nextString());
        }
    }
}
