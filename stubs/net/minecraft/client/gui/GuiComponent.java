// Stand-in for Minecraft's GUI blits: each records the current texture and its rectangle.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;

public class GuiComponent {
    /**
     * u, v and the texture sizes are ignored, while Minecraft's blit draws the texture region they
     * select.
     */
    public static void m_93133_(PoseStack poseStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(x, y, width, height);
    }

    public static void m_93160_(PoseStack poseStack, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blit(x, y, width, height);
    }

    private static void blit(int x, int y, int width, int height) {
        String texture = String.valueOf(RenderSystem.texture);
        String[] id = texture.split(":", 2);
        boolean missing = id.length < 2 || GuiComponent.class.getClassLoader().getResource("assets/" + id[0] + "/" + id[1]) == null;
        float alpha = RenderSystem.color[3];
        Minecraft.m_91087_().draws.add("blit " + texture + " at " + x + "," + y + " " + width + "x" + height
                + (RenderSystem.blend && alpha < 1.0F ? " alpha " + alpha : "") + (missing ? " MISSING" : ""));
    }
}
