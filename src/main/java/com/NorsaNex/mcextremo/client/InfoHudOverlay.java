/*
 * Draws the mod's HUD each frame from the config in GameManager and the values in ClientData. It
 * shows a clock icon with formatted time left, a row of full and empty hearts followed by a PvP
 * icon and label, and a time readout centred near the top. Each section measures its width first,
 * resolves its position with getXPosition and getYPosition, draws an optional rounded background,
 * then draws icons and text. Text goes through drawText, which picks shadowed or plain drawing
 * from the config.
 */
package com.NorsaNex.mcextremo.client;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.util.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.IIngameOverlay;

public class InfoHudOverlay {

    public static final IIngameOverlay OVERLAY = ((gui, poseStack, partialTick, width, height) -> {
        if (Minecraft.m_91087_() == null || Minecraft.m_91087_().f_91074_ == null) return;
        // Exits early when none of the three sections is enabled; the top time readout also
        // requires useBossBarVisual further down.
        if (!GameManager.config.display.useTimeHud && !GameManager.config.display.useLivesHud && !GameManager.config.bossBar.showTimeBelowBossBar) return;

        Font font = Minecraft.m_91087_().f_91062_;

        if (GameManager.config.display.useTimeHud) {
            GameManager.ConfigData.TimeHudText cfg = GameManager.config.timeHud;
            ResourceLocation icon = parseRL(cfg.clock_icon_texture);
            int totalSeconds = ClientData.timeLeft;
            // The format receives hours, minutes and seconds; for example, 3725 seconds gives 1, 2
            // and 5.
            String timeText = String.format(cfg.format, totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
            // Config strings use '&' for formatting codes; swapping it for '§' lets the text
            // component apply them.
            Component component = new TextComponent(timeText.replace('&', '§'));
            
            int actualWidth = cfg.icon_width + cfg.icon_padding + font.m_92852_(component);
            int x = getXPosition(cfg.xPosition, actualWidth, width);
            int y = getYPosition(cfg.yPosition, height);

            if (GameManager.config.display.useHudBackground) {
                // The box extends 3 pixels past the content on each side, so its width is the
                // content width plus 6.
                RenderUtils.drawRoundedBox(poseStack, x - 3, y - 3, actualWidth + 6, cfg.icon_height + 4, 3, 9);
            }

            RenderSystem.m_157456_(0, icon);
            GuiComponent.m_93133_(poseStack, x, y, 0.0F, 0.0F, cfg.icon_width, cfg.icon_height, cfg.icon_width, cfg.icon_height);
            drawText(font, poseStack, component, x + cfg.icon_width + cfg.icon_padding, y);
        }

        if (GameManager.config.display.useLivesHud) {
            GameManager.ConfigData.LivesHudText cfg = GameManager.config.livesHud;
            ResourceLocation fullHeartIcon = parseRL(cfg.life_icon_full_texture);
            ResourceLocation emptyHeartIcon = parseRL(cfg.life_icon_empty_texture);
            ResourceLocation pvpIcon = parseRL(cfg.pvp_icon_texture);
            String pvpText = ClientData.pvpEnabled ? cfg.pvp_on : cfg.pvp_off;
            Component pvpComponent = new TextComponent(pvpText.replace('&', '§'));

            int livesToShow = ClientData.lives;
            int initialLives = GameManager.config.initialLives;
            // The row is sized for the larger of current and initial lives, so lives above the
            // initial count still fit; with 5 lives and 3 initial, five full hearts are drawn and
            // no empty ones.
            int maxLivesToDraw = Math.max(livesToShow, initialLives);

            // Padding sits only between hearts: 3 hearts of width 9 with padding 2 take 3*9 + 2*2
            // = 31 pixels, and zero hearts take 0.
            int heartsWidth = (maxLivesToDraw * cfg.icon_width) + (Math.max(0, maxLivesToDraw - 1) * cfg.icon_padding);
            int pvpWidth = cfg.pvp_icon_padding + cfg.icon_width + cfg.icon_padding + font.m_92852_(pvpComponent);
            int totalWidth = heartsWidth + pvpWidth;

            int startX = getXPosition(cfg.xPosition, totalWidth, width);
            int startY = getYPosition(cfg.yPosition, height);
            
            if (GameManager.config.display.useHudBackground) {
                RenderUtils.drawRoundedBox(poseStack, startX - 3, startY - 3, totalWidth + 6, cfg.icon_height + 6, 3, 9);
            }

            int currentX = startX;
            for (int i = 0; i < livesToShow; i++) {
                RenderSystem.m_157456_(0, fullHeartIcon);
                GuiComponent.m_93133_(poseStack, currentX, startY, 0.0F, 0.0F, cfg.icon_width, cfg.icon_height, cfg.icon_width, cfg.icon_height);
                currentX += cfg.icon_width + cfg.icon_padding;
            }

            // Empty hearts fill the gap up to the initial count; when lives exceed it, the count
            // is clamped to zero.
            int emptyHearts = Math.max(0, initialLives - livesToShow);
            for (int i = 0; i < emptyHearts; i++) {
                RenderSystem.m_157456_(0, emptyHeartIcon);
                GuiComponent.m_93133_(poseStack, currentX, startY, 0.0F, 0.0F, cfg.icon_width, cfg.icon_height, cfg.icon_width, cfg.icon_height);
                currentX += cfg.icon_width + cfg.icon_padding;
            }

            // The heart loops leave one trailing icon_padding, which is swapped for
            // pvp_icon_padding so the gap before the PvP icon matches the width counted in
            // pvpWidth.
            currentX += cfg.pvp_icon_padding - cfg.icon_padding;
            RenderSystem.m_157456_(0, pvpIcon);
            GuiComponent.m_93133_(poseStack, currentX, startY, 0.0F, 0.0F, cfg.icon_width, cfg.icon_height, cfg.icon_width, cfg.icon_height);
            currentX += cfg.icon_width + cfg.icon_padding;
            drawText(font, poseStack, pvpComponent, currentX, startY);
        }

        if (GameManager.config.display.useBossBarVisual && GameManager.config.bossBar.showTimeBelowBossBar) {
            int totalSeconds = ClientData.timeLeft;
            int hours = totalSeconds / 3600;
            int minutes = (totalSeconds % 3600) / 60;
            int seconds = totalSeconds % 60;
            String timeText = String.format(GameManager.config.bossBar.timeFormat, hours, minutes, seconds);
            Component timeComponent = new TextComponent(timeText.replace('&', '§'));
            int componentWidth = font.m_92852_(timeComponent);
            int x = (width - componentWidth) / 2;
            int y = 5;
            drawTextWithBackground(font, poseStack, timeComponent, x, y, componentWidth);
        }
    });

    private static int getXPosition(int configX, int componentWidth, int screenWidth) {
        // A negative X centres the element; for a 320-wide screen and a 100-wide element the
        // result is 110.
        if (configX < 0) return (screenWidth - componentWidth) / 2;
        return configX;
    }

    private static int getYPosition(int configY, int screenHeight) {
        // A negative Y counts up from the bottom edge: with height 240 and -20, the element starts
        // at 220.
        if (configY >= 0) return configY;
        return screenHeight + configY;
    }

    private static void drawTextWithBackground(Font font, PoseStack poseStack, Component component, int x, int y, int width) {
        if (GameManager.config.display.useHudBackground) {
            RenderUtils.drawRoundedBox(poseStack, x - 3, y - 3, width + 6, font.f_92710_ + 4, 3, 9);
        }
        drawText(font, poseStack, component, x, y);
    }

    private static void drawText(Font font, PoseStack poseStack, Component component, int x, int y) {
        if (GameManager.config.display.useTextShadow) {
            font.m_92763_(poseStack, component, x, y, 0xFFFFFF);
        } else {
            font.m_92889_(poseStack, component, x, y, 0xFFFFFF);
        }
    }

    private static ResourceLocation parseRL(String rlString) {
        // Expects namespace:path. The limit of 2 keeps any later colons in the path, and a string
        // with no colon leaves parts[1] missing and throws ArrayIndexOutOfBoundsException.
        String[] parts = rlString.split(":", 2);
        return new ResourceLocation(parts[0], parts[1]);
    }
}
