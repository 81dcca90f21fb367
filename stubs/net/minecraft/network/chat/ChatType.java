// Stand-in for Minecraft's chat message types.
package net.minecraft.network.chat;

public enum ChatType {
    SYSTEM
}
