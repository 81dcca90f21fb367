/*
 * Draws a box of any size from one square texture: the corner tiles keep their pixel size while
 * the edges and center are stretched from one-pixel slices, so the texture's border shape holds at
 * every box size. The same m_157429_ call is made with 0, 0, 0, 0.5 before drawing and with all
 * four values 1.0 after it.
 */
package com.NorsaNex.mcextremo.util;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.resources.ResourceLocation;

public class RenderUtils {

    private static final ResourceLocation ROUNDED_BOX_TEXTURE = new ResourceLocation("mcextremo", "textures/gui/rounded_box.png");

    /**
     * Expects width and height of at least 2 * cornerSize; smaller values give the edge and center
     * pieces negative sizes. textureSize is the side length of the square texture in pixels.
     */
    public static void drawRoundedBox(PoseStack poseStack, int x, int y, int width, int height, int cornerSize, int textureSize) {
        RenderSystem.m_157456_(0, ROUNDED_BOX_TEXTURE);
        RenderSystem.m_157429_(0.0F, 0.0F, 0.0F, 0.5F);
        RenderSystem.m_69478_();

        // 9-slice: four corners, four stretched edges, stretched center
        GuiComponent.m_93133_(poseStack, x, y, 0, 0, cornerSize, cornerSize, textureSize, textureSize);
        // Right-hand pieces sample from u = textureSize - cornerSize; with textureSize 16 and
        // cornerSize 4 that is the 4-pixel column starting at 12.
        GuiComponent.m_93133_(poseStack, x + width - cornerSize, y, textureSize - cornerSize, 0, cornerSize, cornerSize, textureSize, textureSize);
        GuiComponent.m_93133_(poseStack, x, y + height - cornerSize, 0, textureSize - cornerSize, cornerSize, cornerSize, textureSize, textureSize);
        GuiComponent.m_93133_(poseStack, x + width - cornerSize, y + height - cornerSize, textureSize - cornerSize, textureSize - cornerSize, cornerSize, cornerSize, textureSize, textureSize);

        // The top edge takes a 1-pixel-wide strip at u = cornerSize and stretches it over width -
        // 2 * cornerSize; a 100-wide box with cornerSize 4 gives a 92-pixel strip.
        GuiComponent.m_93160_(poseStack, x + cornerSize, y, width - cornerSize * 2, cornerSize, cornerSize, 0, 1, cornerSize, textureSize, textureSize);
        GuiComponent.m_93160_(poseStack, x + cornerSize, y + height - cornerSize, width - cornerSize * 2, cornerSize, cornerSize, textureSize - cornerSize, 1, cornerSize, textureSize, textureSize);
        GuiComponent.m_93160_(poseStack, x, y + cornerSize, cornerSize, height - cornerSize * 2, 0, cornerSize, cornerSize, 1, textureSize, textureSize);
        GuiComponent.m_93160_(poseStack, x + width - cornerSize, y + cornerSize, cornerSize, height - cornerSize * 2, textureSize - cornerSize, cornerSize, cornerSize, 1, textureSize, textureSize);

        // The center stretches the single pixel at (cornerSize, cornerSize) over the whole inner
        // area.
        GuiComponent.m_93160_(poseStack, x + cornerSize, y + cornerSize, width - cornerSize * 2, height - cornerSize * 2, cornerSize, cornerSize, 1, 1, textureSize, textureSize);
        
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
