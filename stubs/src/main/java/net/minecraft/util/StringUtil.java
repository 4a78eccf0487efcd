// Stand-in for Minecraft's StringUtil: player-name validation.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {}

    /** 1 to 16 characters, each a printable ASCII character other than space. */
    public static boolean isValidPlayerName(String name) {
        return !name.isEmpty() && name.length() <= 16 && name.chars().allMatch(c -> c > ' ' && c < 127);
    }
}
