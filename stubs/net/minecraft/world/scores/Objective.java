// Stand-in for Minecraft's scoreboard objective: its name and title.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Objective {
    public final String name;
    public final Component displayName;

    /**
     * Scoreboard, criteria and render type are not kept here.
     */
    public Objective(Scoreboard scoreboard, String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        this.name = name;
        this.displayName = displayName;
    }
}
