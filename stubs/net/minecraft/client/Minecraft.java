// Stand-in for Minecraft's client: the local player, the font, and one frame of overlays.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.OverlayRegistry;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    /** What the frame being rendered has drawn so far. */
    public final List<String> draws = new ArrayList<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Renders every overlay in order on a 427 x 240 GUI and returns what was drawn. */
    public List<String> renderFrame() {
        draws.clear();
        PoseStack poseStack = new PoseStack();
        OverlayRegistry.overlays().forEach(overlay -> overlay.render(null, poseStack, 0.0F, 427, 240));
        return new ArrayList<>(draws);
    }
}
