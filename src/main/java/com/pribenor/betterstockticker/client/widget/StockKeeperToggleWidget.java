/*
 * A labelled on/off row with an 18-pixel switch at its right end and the label to its left, cut
 * short with an ellipsis when it does not fit. Clicking anywhere in the row flips the selected
 * state, refreshes the tooltip, plays the click sound and passes the new value to onChange.
 * setSelected changes the state and tooltip without calling onChange.
 */
package com.pribenor.betterstockticker.client.widget;

import com.simibubi.create.AllKeys;
import com.pribenor.betterstockticker.client.gui.ModGuiIcons;
import com.pribenor.betterstockticker.client.gui.ModGuiTextures;
import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;

import java.util.function.Consumer;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class StockKeeperToggleWidget extends AbstractSimiWidget {
    /**
     * Side length of the switch square, which is also the row height passed to the superclass.
     */
    private static final int SWITCH_SIZE = 18;

    private final Font font;
    private final Component label;
    private boolean selected;
    private Consumer<Boolean> onChange;

    public StockKeeperToggleWidget(int x, int y, int width, Font font, Component label, boolean selected) {
        super(x, y, width, SWITCH_SIZE);
        this.font = font;
        this.label = label;
        this.selected = selected;
        // Builds the tooltip from the initial state.
        updateTooltip();
    }

    public StockKeeperToggleWidget onChange(Consumer<Boolean> onChange) {
        this.onChange = onChange;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Does not notify onChange; only clicks do.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateTooltip();
    }

    /**
     * Rebuilt whenever selected changes so that the second line names the current state; clearing
     * first keeps the tooltip at two lines.
     */
    private void updateTooltip() {
        toolTip.clear();
        toolTip.add(label);
        toolTip.add(Component.translatable(selected
                        ? "gui.betterstockticker.stock_keeper_mob.enabled"
                        : "gui.betterstockticker.stock_keeper_mob.disabled")
                .withStyle(ChatFormatting.GRAY));
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The switch sits at the right end of the row, the label fills the rest
        int switchX = getX() + width - SWITCH_SIZE;
        int switchY = getY();
        boolean rowHovered = isClickWithinBounds(mouseX, mouseY);
        // Only the switch square reacts to hover, even though the whole row is clickable.
        boolean switchHovered = rowHovered && mouseX >= switchX && mouseX < switchX + SWITCH_SIZE;

        // A selected switch stays green while hovered and shows the pressed face only while the
        // left button is held; when not selected, hover shows the normal hover face.
        ModGuiTextures buttonBg = !active ? ModGuiTextures.BUTTON_DISABLED
                : switchHovered
                ? AllKeys.isMouseButtonDown(0) ? ModGuiTextures.BUTTON_DOWN : (selected ? ModGuiTextures.BUTTON_GREEN : ModGuiTextures.BUTTON_HOVER)
                : selected ? ModGuiTextures.BUTTON_GREEN : ModGuiTextures.BUTTON;
        StockKeeperConfigUi.renderWidget(buttonBg, graphics, switchX, switchY);

        if (selected) {
            // The confirm icon marks the on state and is inset one pixel in the switch.
            ModGuiIcons.I_CONFIRM.render(graphics, switchX + 1, switchY + 1);
        }

        // Label space ends 6 pixels left of the switch; text that overflows it is trimmed to 4
        // pixels less than that limit and given the ellipsis.
        int labelMaxWidth = switchX - getX() - 6;
        Component displayLabel = label;
        if (font.width(label) > labelMaxWidth) {
            displayLabel = Component.literal(font.plainSubstrByWidth(label.getString(), labelMaxWidth - 4) + "...");
        }
        // The 5-pixel drop is (18 - 8) / 2, which centres 8-pixel text in the 18-pixel row.
        graphics.drawString(font, displayLabel, getX(), getY() + 5, StockKeeperConfigUi.TEXT_RGB, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !visible || button != 0 || !isClickWithinBounds(mouseX, mouseY))
            return false;

        // The state flips before the tooltip update and the callback, so both see the new value.
        selected = !selected;
        updateTooltip();
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));

        if (onChange != null) {
            onChange.accept(selected);
        }
        return true;
    }

    /**
     * Bounds cover the whole row with the right and bottom edges excluded; used for both hover and
     * clicks.
     */
    private boolean isClickWithinBounds(double mouseX, double mouseY) {
        return mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;
    }
}
