/*
 * A 16-pixel-tall scroll input that is drawn as a button, with its value text held in an internal
 * Label, centred horizontally and drawn at three-quarter scale. Every setter that moves or resizes
 * the widget recalculates the label position, and so does every render pass, so the label follows
 * the widget's bounds. The button face texture depends on the active flag, the hover state and
 * whether the left mouse button is held.
 */
package com.pribenor.betterstockticker.client.widget;

import com.simibubi.create.AllKeys;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.pribenor.betterstockticker.client.gui.ModGuiTextures;
import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class StockKeeperAxisScrollInput extends ScrollInput {
    /**
     * Vertical offset of the label from the widget's top edge, applied before the 0.75 scale.
     */
    private static final int TEXT_Y_OFFSET = 4;

    private final Font font;
    private final Label label;

    public StockKeeperAxisScrollInput(int x, int y, int width, Font font, Component initialText) {
        super(x, y, width, 16);
        this.font = font;
        this.label = new Label(x, y, initialText).colored(StockKeeperConfigUi.TEXT_RGB);
        // Registers the label as the text target of the scroll input, so its text follows the
        // value; updateLabelPosition then reads that text.
        this.writingTo(label);
    }

    @Override
    public void setX(int x) {
        super.setX(x);
        updateLabelPosition();
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        updateLabelPosition();
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        updateLabelPosition();
    }

    /**
     * Centres the label using its unscaled text width, and Math.max keeps it from starting left of
     * the widget when the text is wider. For example, width 60 and text 40 wide give x + 10. With
     * null text only the Y is updated.
     */
    public void updateLabelPosition() {
        Component text = label.text;
        if (text != null) {
            label.setX(getX() + Math.max(0, (getWidth() - font.width(text)) / 2));
        }
        label.setY(getY() + TEXT_Y_OFFSET);
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Hover is recomputed here from the raw mouse position, with the right and bottom edges
        // excluded.
        isHovered = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + getWidth() && mouseY < getY() + getHeight();
        ModGuiTextures texture = !active ? ModGuiTextures.BUTTON_DISABLED
                : isHovered
                ? AllKeys.isMouseButtonDown(0) ? ModGuiTextures.BUTTON_DOWN : ModGuiTextures.BUTTON_HOVER
                : ModGuiTextures.BUTTON;
        StockKeeperConfigUi.renderButton(texture, graphics, getX(), getY(), getWidth(), getHeight());
        // Repositioned every frame because the label text may have changed since the last layout,
        // which shifts its centred X.
        updateLabelPosition();

        // Draw the label at 75% scale around the widget centre
        graphics.pose().pushPose();
        // Translating, scaling and translating back scales around the widget centre (cx, cy)
        // rather than the screen origin, so the shrunk label stays centred on the button.
        float cx = getX() + getWidth() / 2f;
        float cy = getY() + getHeight() / 2f;
        graphics.pose().translate(cx, cy, 0);
        graphics.pose().scale(0.75f, 0.75f, 1);
        graphics.pose().translate(-cx, -cy, 0);
        label.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().popPose();
    }
}
