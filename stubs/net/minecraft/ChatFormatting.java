// Stand-in for Minecraft's chat formatting codes; each prints as the section sign and its code.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4'), DARK_PURPLE('5'), GREEN('a'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
