// Stand-in for blaze3d's render state: the texture and colour that the next blit uses.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static ResourceLocation texture;
    public static float[] color = {1.0F, 1.0F, 1.0F, 1.0F};
    public static boolean blend;

    public static void m_157456_(int unit, ResourceLocation location) {
        texture = location;
    }

    public static void m_157429_(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue, alpha};
    }

    public static void m_69478_() {
        blend = true;
    }
}
