// Stand-in for Minecraft's Font: text metrics with a fixed 6-pixel advance per character, 9-pixel lines.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int ADVANCE = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest prefix of the text that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / ADVANCE));
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
