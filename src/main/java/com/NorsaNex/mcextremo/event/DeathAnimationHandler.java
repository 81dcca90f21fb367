/*
 * Plays a death animation from the server by sending one private-use glyph per server tick to each
 * player in animationFrames. startAnimation puts a player at frame 0, the END-phase tick handler
 * sends and advances frames, and clearAnimations empties the map when the server stops.
 */
package com.NorsaNex.mcextremo.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mcextremo")
public class DeathAnimationHandler {
    /**
     * Holds the next frame to send; an entry stays only while its player can be found and the
     * frame is below TOTAL_FRAMES.
     */
    private static final Map<UUID, Integer> animationFrames = new HashMap<>();
    private static final int TOTAL_FRAMES = 80;
    private static final int TICKS_PER_FRAME = 2;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Updating the value of an existing key inside removeIf is not a structural change, so the
        // iteration stays valid. Example: frame 79 sends 0xE04F, stores 80 and returns true,
        // ending the animation.
        animationFrames.entrySet().removeIf(entry -> {
            UUID playerId = entry.getKey();
            int frame = entry.getValue();
            ServerPlayer player = ModEvents.server.m_6846_().m_11259_(playerId);
            if (player == null || frame >= TOTAL_FRAMES) return true;
            
            // Each frame is a glyph in the private use area of the resource pack font
            char frameChar = (char) (0xE000 + frame);
            
            player.m_6352_(new TextComponent(String.valueOf(frameChar)), player.m_142081_());
            
            animationFrames.put(playerId, frame + 1);
            return frame + 1 >= TOTAL_FRAMES;
        });
    }
    
    public static void clearAnimations() {
        animationFrames.clear();
    }
    
    public static void startAnimation(ServerPlayer player) {
        animationFrames.put(player.m_142081_(), 0);
    }
}
