// Stand-in for Minecraft's server scoreboard: the score packet methods.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    public enum Method {
        CHANGE, REMOVE
    }
}
