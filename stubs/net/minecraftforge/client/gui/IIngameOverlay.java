// Stand-in for Forge's HUD overlay callback; the stand-in client passes no GUI object.
package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

@FunctionalInterface
public interface IIngameOverlay {
    void render(Object gui, PoseStack poseStack, float partialTick, int width, int height);
}
