// Stand-in for Minecraft's scoreboard; the mod only uses it as an objective's owner.
package net.minecraft.world.scores;

public class Scoreboard {
}
