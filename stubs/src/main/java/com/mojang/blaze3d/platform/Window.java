// Stand-in for Mojang's Window: the game window's handle and GUI-scaled size (no real window).
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth = 480;
    private int guiScaledHeight = 270;

    public long getWindow() {
        return 0L;
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
