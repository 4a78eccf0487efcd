// Stand-in for Mojang's InputConstants: key codes, key identities, and a settable set of held keys.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_RCONTROL = 345;

    /** Keys held down; a run presses them with setKeyDown. */
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    private InputConstants() {
    }

    public static boolean isKeyDown(long window, int key) {
        return DOWN.contains(key);
    }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? new Key(Type.SCANCODE, scanCode) : new Key(Type.KEYSYM, keyCode);
    }

    public enum Type {
        KEYSYM, SCANCODE
    }

    public record Key(Type type, int value) {
    }
}
