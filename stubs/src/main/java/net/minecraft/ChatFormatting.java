// Stand-in for Minecraft's ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GRAY, GRAY, WHITE, RED, GREEN, BLUE, YELLOW, GOLD, BOLD, ITALIC, UNDERLINE
}
