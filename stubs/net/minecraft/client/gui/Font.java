// Stand-in for Minecraft's font: 6 pixels a character, 9 high; section codes take no room.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;

    public int m_92852_(Component text) {
        return text.getString().replaceAll("§.", "").length() * 6;
    }

    /**
     * The colour argument is ignored, while Minecraft's font draws the text in it.
     */
    public void m_92763_(PoseStack poseStack, Component text, float x, float y, int color) {
        draw(text, x, y, " shadow");
    }

    public void m_92889_(PoseStack poseStack, Component text, float x, float y, int color) {
        draw(text, x, y, "");
    }

    private void draw(Component text, float x, float y, String shadow) {
        Minecraft.m_91087_().draws.add("text \"" + text.getString() + "\" at " + (int) x + "," + (int) y + shadow);
    }
}
