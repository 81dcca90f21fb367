// Stand-in for Minecraft's server boss bar: its players, visibility, progress and colour.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Component name;
    private BossBarColor color;
    private float progress = 1.0F;
    private boolean visible = true;

    /**
     * The overlay argument is not kept here, unlike Minecraft's boss bar.
     */
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public void m_6543_(ServerPlayer player) {
        if (!player.bossBars.contains(this)) player.bossBars.add(this);
    }

    public void m_6539_(ServerPlayer player) {
        player.bossBars.remove(this);
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    public boolean m_8323_() {
        return visible;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public void m_6451_(BossBarColor color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return color + " " + progress + " \"" + name.getString() + "\"";
    }
}
