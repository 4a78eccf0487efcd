// Stand-in for Create's AllKeys: mouse button state for Create's widgets; a run presses buttons with setMouseButtonDown.
package com.simibubi.create;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AllKeys {
    private static final Set<Integer> MOUSE_DOWN = ConcurrentHashMap.newKeySet();

    public static boolean isMouseButtonDown(int button) {
        return MOUSE_DOWN.contains(button);
    }

    public static void setMouseButtonDown(int button, boolean down) {
        if (down) MOUSE_DOWN.add(button); else MOUSE_DOWN.remove(button);
    }
}
