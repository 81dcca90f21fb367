/*
 * Client-side copies of remaining seconds, lives and PvP state, read by InfoHudOverlay.
 */
package com.NorsaNex.mcextremo.client;

public class ClientData {
    public static int timeLeft = 0;
    public static int lives = 0;
    public static boolean pvpEnabled = false;
}
