/*
 * Plays an 80-frame texture animation centred on screen. startAnimation resets the counters, and
 * the OVERLAY lambda, called on each HUD render, advances one frame every second call. It draws
 * the matching texture until the last frame turns the flag off.
 */
package com.NorsaNex.mcextremo.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.IIngameOverlay;
import net.minecraftforge.client.gui.OverlayRegistry;

public class DeathAnimationOverlay {

    private static boolean isAnimating = false;
    private static int currentFrame = 0;
    private static final int TOTAL_FRAMES = 80;
    private static final int RENDERS_PER_FRAME = 2;
    private static int renderCounter = 0;

    public static void startAnimation() {
        isAnimating = true;
        currentFrame = 0;
        renderCounter = 0;
    }

    public static final IIngameOverlay OVERLAY = ((gui, poseStack, partialTick, width, height) -> {
        if (!isAnimating || Minecraft.m_91087_().f_91074_ == null) {
            return;
        }

        // Playback speed follows the frame rate: 80 frames at 2 calls each takes 160 renders.
        renderCounter++;
        if (renderCounter >= RENDERS_PER_FRAME) {
            renderCounter = 0;
            currentFrame++;
            if (currentFrame >= TOTAL_FRAMES) {
                isAnimating = false;
            }
        }

        // Frame files are one-based and zero-padded, so currentFrame 0 loads
        // textures/death/0001.png and 79 loads 0080.png.
        String framePath = "textures/death/" + String.format("%04d.png", currentFrame + 1);
        ResourceLocation texture = new ResourceLocation("mcextremo", framePath);
        RenderSystem.m_157456_(0, texture);
        
        GuiComponent.m_93133_(poseStack, width / 2 - 128, height / 2 - 128, 0.0F, 0.0F, 256, 256, 256, 256);
    });

    static {
        // Runs on class initialisation, so the overlay is registered the first time the class is
        // used, for example by a call to startAnimation.
        OverlayRegistry.registerOverlayTop("death_animation", OVERLAY);
    }
}
