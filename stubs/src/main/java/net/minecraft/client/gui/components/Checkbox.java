// Stand-in for Minecraft's Checkbox: a 17-pixel box with a label; a click flips it and reports the new value.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private static final int BOX_SIZE = 17;
    private final Font font;
    private final OnValueChange onValueChange;
    private boolean selected;

    private Checkbox(int x, int y, Component message, Font font, boolean selected, OnValueChange onValueChange) {
        super(x, y, BOX_SIZE + 4 + font.width(message), BOX_SIZE, message);
        this.font = font;
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        selected = !selected;
        if (onValueChange != null) onValueChange.onValueChange(this, selected);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The box is drawn as plain fills, while Minecraft's checkbox draws textured sprites that
        // also change when it is hovered or focused.
        graphics.fill(getX(), getY(), getX() + BOX_SIZE, getY() + BOX_SIZE, selected ? 0xFFFFFFFF : 0xFF404040);
        graphics.drawString(font, getMessage(), getX() + BOX_SIZE + 4, getY() + (BOX_SIZE - 8) / 2, 0xE0E0E0, true);
    }

    @FunctionalInterface
    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static final class Builder {
        private final Component message;
        private final Font font;
        private int x, y;
        private boolean selected;
        private OnValueChange onValueChange;

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, message, font, selected, onValueChange);
        }
    }
}
