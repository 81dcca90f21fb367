// Stand-in for Forge's overlay registry: overlays in the order they were put on top.
package net.minecraftforge.client.gui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OverlayRegistry {
    private static final Map<String, IIngameOverlay> OVERLAYS = new LinkedHashMap<>();

    public static void registerOverlayTop(String displayName, IIngameOverlay overlay) {
        OVERLAYS.put(displayName, overlay);
    }

    public static List<IIngameOverlay> overlays() {
        return List.copyOf(OVERLAYS.values());
    }

    public static boolean contains(String displayName) {
        return OVERLAYS.containsKey(displayName);
    }
}
