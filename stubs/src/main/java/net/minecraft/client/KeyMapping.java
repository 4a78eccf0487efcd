// Stand-in for Minecraft's KeyMapping: a named action bound to one key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key key;

    public KeyMapping(String name, int keyCode, String category) {
        this.key = InputConstants.getKey(keyCode, -1);
    }

    public boolean isActiveAndMatches(InputConstants.Key pressed) {
        return key.equals(pressed);
    }
}
