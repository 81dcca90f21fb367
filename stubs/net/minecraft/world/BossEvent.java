// Stand-in for Minecraft's boss bar: its colours and styles.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
