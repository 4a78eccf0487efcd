// Stand-in for Create's ScrollInput: an integer in [min, max) changed one step per mouse-wheel notch; each
// change rewrites the linked label and calls the callback.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ScrollInput extends AbstractSimiWidget {
    protected int state, min, max = 1;
    protected Component title = Component.empty();
    protected Function<Integer, Component> formatter = i -> Component.literal(String.valueOf(i));
    protected Consumer<Integer> onScroll;
    protected Label displayLabel;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    public ScrollInput titled(MutableComponent title) {
        this.title = title;
        updateTooltip();
        return this;
    }

    public ScrollInput format(Function<Integer, Component> formatter) {
        this.formatter = formatter;
        writeToLabel();
        return this;
    }

    public ScrollInput writingTo(Label label) {
        this.displayLabel = label;
        writeToLabel();
        return this;
    }

    public int getState() {
        return state;
    }

    /** Sets the value (clamped to the range) without calling the callback. */
    public ScrollInput setState(int state) {
        this.state = Math.max(min, Math.min(max - 1, state));
        updateTooltip();
        writeToLabel();
        return this;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!active || !visible || scrollY == 0) return false;
        int prior = state;
        // Each notch moves exactly one step here, Shift or not, while Create's ScrollInput takes a
        // larger step while Shift is held.
        setState(state + (scrollY > 0 ? 1 : -1));
        if (state != prior && onScroll != null) onScroll.accept(state);
        return true;
    }

    protected void writeToLabel() {
        if (displayLabel != null) displayLabel.text = formatter.apply(state);
    }

    protected void updateTooltip() {
        toolTip.clear();
        toolTip.add(title);
    }
}
