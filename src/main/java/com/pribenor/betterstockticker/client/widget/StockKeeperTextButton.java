/*
 * A button with centred text that is cut short with an ellipsis when it is wider than the button's
 * inner width; the full text is always kept in the tooltip. The face and text colour follow the
 * active and hover state. A left click inside its bounds plays the click sound and runs the
 * onPress callback.
 */
package com.pribenor.betterstockticker.client.widget;

import com.simibubi.create.AllKeys;
import com.pribenor.betterstockticker.client.gui.ModGuiTextures;
import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class StockKeeperTextButton extends AbstractSimiWidget {
    private final Font font;
    private final Component text;
    private Runnable onPress;

    public StockKeeperTextButton(int x, int y, int width, int height, Font font, Component text) {
        super(x, y, width, height);
        this.font = font;
        this.text = text;
        // The full text goes into the tooltip once here, so it stays readable when the drawn text
        // is shortened.
        toolTip.add(text);
    }

    public StockKeeperTextButton onPress(Runnable onPress) {
        this.onPress = onPress;
        return this;
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        isHovered = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;

        ModGuiTextures button = !active ? ModGuiTextures.BUTTON_DISABLED
                : isHovered
                ? AllKeys.isMouseButtonDown(0) ? ModGuiTextures.BUTTON_DOWN : ModGuiTextures.BUTTON_HOVER
                : ModGuiTextures.BUTTON;
        StockKeeperConfigUi.renderButton(button, graphics, getX(), getY(), width, height);

        // Truncate with an ellipsis when the text doesn't fit
        int textMaxWidth = width - 8;
        Component displayText = text;
        if (font.width(text) > textMaxWidth) {
            // Cuts the plain string to 4 pixels less than the limit to leave room for the dots,
            // and the new literal drops the original styling. For example, width 60 gives a limit
            // of 52, so the text is trimmed to 48 pixels before the dots are added.
            displayText = Component.literal(font.plainSubstrByWidth(text.getString(), textMaxWidth - 4) + "...");
        }
        // Centred on the displayed, possibly shortened, text rather than the original.
        int textX = getX() + (width - font.width(displayText)) / 2;
        // Vertically centres 8-pixel-high text; for height 20 that is 6 pixels below the top.
        int textY = getY() + (height - 8) / 2;
        graphics.drawString(font, displayText, textX, textY,
                isHovered && active ? StockKeeperConfigUi.TEXT_HIGHLIGHT_RGB : StockKeeperConfigUi.TEXT_RGB, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Inactive or hidden buttons and non-left clicks are passed on unhandled.
        if (!active || !visible || button != 0)
            return false;
        if (mouseX < getX() || mouseY < getY() || mouseX >= getX() + width || mouseY >= getY() + height)
            return false;

        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));

        // Null until onPress is called; the click is still consumed without it.
        if (onPress != null) {
            onPress.run();
        }
        return true;
    }
}
