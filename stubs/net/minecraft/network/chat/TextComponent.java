// Stand-in for Minecraft's literal text component: text, style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class TextComponent implements Component {
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    public TextComponent(String text) {
        this.text = text;
    }

    public TextComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public TextComponent m_130944_(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    public TextComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The text as a client shows it, with the style written as section codes. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        style.forEach(out::append);
        out.append(text);
        siblings.forEach(out::append);
        return out.toString();
    }
}
