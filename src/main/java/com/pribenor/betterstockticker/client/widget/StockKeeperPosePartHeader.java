/*
 * A clickable header row for a collapsible section. It draws a button face, an arrow showing the
 * expanded state followed by the part name, and an optional right-aligned summary in the hint
 * colour. Clicking does not change the expanded flag itself: it plays the click sound and runs
 * onToggle, and the owner must call setExpanded and setSummary to change what is drawn.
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

public class StockKeeperPosePartHeader extends AbstractSimiWidget {
    private final Font font;
    private final Component partName;
    /**
     * Starts empty, so nothing is drawn on the right until setSummary is given non-empty text.
     */
    private Component summary = Component.empty();
    private boolean expanded;
    /**
     * Null until onToggle is called; a click is still consumed without it.
     */
    private Runnable onToggle;

    public StockKeeperPosePartHeader(int x, int y, int width, int height, Font font, Component partName) {
        super(x, y, width, height);
        this.font = font;
        this.partName = partName;
    }

    public StockKeeperPosePartHeader onToggle(Runnable onToggle) {
        this.onToggle = onToggle;
        return this;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSummary(Component summary) {
        this.summary = summary;
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        isHovered = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;

        // Disabled face when inactive; otherwise the pressed face while hovered with the left
        // button held, the hover face when hovered, and the plain face in all other cases.
        ModGuiTextures button = !active ? ModGuiTextures.BUTTON_DISABLED
                : isHovered
                ? AllKeys.isMouseButtonDown(0) ? ModGuiTextures.BUTTON_DOWN : ModGuiTextures.BUTTON_HOVER
                : ModGuiTextures.BUTTON;
        StockKeeperConfigUi.renderButton(button, graphics, getX(), getY(), width, height);

        // The arrow points down when expanded and right when collapsed.
        Component arrow = Component.literal(expanded ? "▼ " : "▶ ");
        Component title = arrow.copy().append(partName);
        // Centres 8-pixel-high text vertically; for height 20 that is 6 pixels below the top.
        int textY = getY() + (height - 8) / 2;
        graphics.drawString(font, title, getX() + 4, textY,
                isHovered && active ? StockKeeperConfigUi.TEXT_HIGHLIGHT_RGB : StockKeeperConfigUi.TEXT_RGB, false);

        // The summary is right-aligned with a 4-pixel margin, and its width is not checked against
        // the title.
        if (!summary.getString().isEmpty()) {
            int summaryWidth = font.width(summary);
            int summaryX = getX() + width - summaryWidth - 4;
            graphics.drawString(font, summary, summaryX, textY, StockKeeperConfigUi.HINT_RGB, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Inactive or hidden headers and non-left clicks are passed on unhandled.
        if (!active || !visible || button != 0)
            return false;
        if (mouseX < getX() || mouseY < getY() || mouseX >= getX() + width || mouseY >= getY() + height)
            return false;

        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f));

        if (onToggle != null) {
            onToggle.run();
        }
        return true;
    }
}
