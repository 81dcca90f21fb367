// Stand-in for Minecraft's chat component.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text of this component and its appended parts. */
    String getString();
}
