/*
 * An 18-pixel square confirm button that draws nothing until hovered, then shows a hover or
 * pressed face with a confirm icon. A left click inside its bounds while it is active and visible
 * plays the UI click sound and runs the callback set through onPress.
 */
package com.pribenor.betterstockticker.client.widget;

import com.simibubi.create.AllKeys;
import com.pribenor.betterstockticker.client.gui.ModGuiIcons;
import com.pribenor.betterstockticker.client.gui.ModGuiTextures;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

public class StockKeeperConfirmButton extends AbstractSimiWidget {
    private static final int SIZE = 18;

    /**
     * Null until onPress is called; while it is null, a click still plays the sound and is
     * consumed.
     */
    private Runnable onPress;

    public StockKeeperConfirmButton(int x, int y) {
        super(x, y, SIZE, SIZE);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public StockKeeperConfirmButton onPress(Runnable onPress) {
        this.onPress = onPress;
        return this;
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Hover uses the same bounds as the hit test in mouseClicked, with the right and bottom
        // edges excluded.
        isHovered = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;

        // Only drawn while hovered
        if (!active || !visible || !isHovered)
            return;

        ModGuiTextures button = AllKeys.isMouseButtonDown(0) ? ModGuiTextures.BUTTON_DOWN : ModGuiTextures.BUTTON_HOVER;
        button.render(graphics, getX(), getY());
        // The icon sits one pixel inside the 18-pixel face.
        ModGuiIcons.I_CONFIRM.render(graphics, getX() + 1, getY() + 1);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled; returning false passes the event on to other listeners.
        if (!active || !visible || button != 0)
            return false;
        if (mouseX < getX() || mouseY < getY() || mouseX >= getX() + width || mouseY >= getY() + height)
            return false;

        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));

        if (onPress != null) {
            onPress.run();
        }
        // Returning true marks the click as consumed even when no callback is set.
        return true;
    }
}
