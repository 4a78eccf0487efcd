/*
 * Keeps one scroll offset in pixels as a LerpedFloat that eases toward a chase target. It converts
 * between that offset and content positions, wheel input and a draggable scrollbar. Callers pass
 * content and viewport heights into each method, so the maximum scroll is recomputed on each call
 * as content minus viewport, floored at zero. tick must run once per client tick to advance the
 * easing, and render code then reads the interpolated offset with a partial tick.
 */
package com.pribenor.betterstockticker.client.widget;

import com.pribenor.betterstockticker.client.gui.ModGuiTextures;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Mouse-wheel and scrollbar-drag scrolling for custom GUI panels, using a chased LerpedFloat.
 */
public final class StockKeeperConfigScrollPanel {
    /**
     * Current scroll in pixels; its chase target is where wheel and drag input want it to settle.
     */
    private final LerpedFloat scroll = LerpedFloat.linear().startWithValue(0);

    public void tick() {
        scroll.tickChaser();
        // Snaps to the target once within 1/16 pixel, so the exponential chase ends instead of
        // approaching forever.
        if (Math.abs(scroll.getValue() - scroll.getChaseTarget()) < 1 / 16f) {
            scroll.setValue(scroll.getChaseTarget());
        }
    }

    public int getScrollPixels(float partialTicks) {
        return Mth.floor(scroll.getValue(partialTicks));
    }

    /**
     * Sub-pixel remainder of the offset; for example, 12.75 gives 0.75.
     */
    public float getScrollFractional(float partialTicks) {
        float val = scroll.getValue(partialTicks);
        return val - Mth.floor(val);
    }

    public int getMaxScroll(int totalContentHeight, int viewportHeight) {
        return Math.max(0, totalContentHeight - viewportHeight);
    }

    /** @return true if the panel can scroll */
    public boolean handleMouseScrolled(double scrollY, int maxScroll) {
        if (maxScroll <= 0) return false;
        // Builds on the chase target rather than the current value, so quick wheel notches add up.
        // Each unit of scrollY moves 8 pixels, and a positive scrollY moves toward 0.
        float target = scroll.getChaseTarget() - (float) (scrollY * 8.0);
        scroll.chase(Mth.clamp(target, 0, maxScroll), 0.5, LerpedFloat.Chaser.EXP);
        return true;
    }

    /**
     * Screen Y of content that sits contentY below contentStart in a panel whose top is top,
     * shifted up by the floored scroll.
     */
    public int scrolledY(int top, int contentStart, int contentY, float partialTicks) {
        return top + contentStart + contentY - getScrollPixels(partialTicks);
    }

    public void renderScrollbar(GuiGraphics graphics, int barX, int barY, int trackHeight,
            int totalContentHeight, int viewportHeight, float partialTicks) {
        int maxScroll = getMaxScroll(totalContentHeight, viewportHeight);
        // Nothing is drawn when the content fits or when the track is shorter than 12 pixels.
        if (maxScroll <= 0 || trackHeight < 12)
            return;

        // Handle length is proportional to the visible share of the content, clamped between 8 and
        // trackHeight - 2. For example, viewport 100, content 400 and track 102 give floor(0.25 *
        // 100) = 25.
        int barSize = Math.max(8, Mth.floor((float) viewportHeight / totalContentHeight * (trackHeight - 2)));
        barSize = Math.min(barSize, trackHeight - 2);
        // Handle top moves linearly from barY at scroll 0 to barY + trackHeight - barSize at
        // maxScroll. Continuing the example, scroll 150 of 300 gives barY + 38.
        int handleY = barY + (int) ((float) getScrollPixels(partialTicks) / maxScroll * (trackHeight - barSize));

        ModGuiTextures pad = ModGuiTextures.STOCK_KEEPER_REQUEST_SCROLL_PAD;
        // The pad texture is stretched to the handle length, then the top and bottom caps are
        // drawn over its ends, with a middle piece only on handles longer than 16.
        graphics.blit(pad.location, barX, handleY, pad.getWidth(), barSize, pad.getStartX(), pad.getStartY(),
                pad.getWidth(), pad.getHeight(), 256, 256);
        ModGuiTextures.STOCK_KEEPER_REQUEST_SCROLL_TOP.render(graphics, barX, handleY);
        if (barSize > 16) {
            ModGuiTextures.STOCK_KEEPER_REQUEST_SCROLL_MID.render(graphics, barX, handleY + barSize / 2 - 4);
        }
        ModGuiTextures.STOCK_KEEPER_REQUEST_SCROLL_BOT.render(graphics, barX, handleY + barSize - 5);
    }

    /**
     * Used after content shrinks; it only lowers a target that is above maxScroll and leaves
     * smaller targets alone.
     */
    public void clampToMax(int maxScroll) {
        if (scroll.getChaseTarget() > maxScroll) {
            scroll.chase(maxScroll, 0.5, LerpedFloat.Chaser.EXP);
        }
    }

    public boolean isOverScrollbar(double mouseX, double mouseY, int barX, int barY,
            int trackHeight, int totalContentHeight, int viewportHeight) {
        int maxScroll = getMaxScroll(totalContentHeight, viewportHeight);
        if (maxScroll <= 0 || trackHeight < 12) return false;
        // Hit area is a fixed 5-pixel-wide strip over the whole track, not only the handle.
        int barW = 5;
        return mouseX >= barX && mouseX < barX + barW && mouseY >= barY && mouseY < barY + trackHeight;
    }

    public void dragScrollbar(double mouseY, int barY, int trackHeight, int totalContentHeight, int viewportHeight) {
        int maxScroll = getMaxScroll(totalContentHeight, viewportHeight);
        if (maxScroll <= 0) return;
        int barSize = Math.max(8, Mth.floor((float) viewportHeight / totalContentHeight * (trackHeight - 2)));
        barSize = Math.min(barSize, trackHeight - 2);
        // Inverse of the handle placement in renderScrollbar, with the mouse treated as the
        // handle's centre, so clicking the track moves the handle there. The result is clamped to
        // 0..maxScroll and chased faster than the wheel.
        float target = (float) ((mouseY - barY - barSize / 2.0) * maxScroll / (trackHeight - barSize));
        scroll.chase(Mth.clamp(target, 0, maxScroll), 0.8F, LerpedFloat.Chaser.EXP);
    }
}
