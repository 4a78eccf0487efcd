// Stand-in for Catnip's AbstractSimiWidget: a widget drawn through doRender that carries tooltip lines.
package net.createmod.catnip.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends AbstractWidget {
    protected final List<Component> toolTip = new ArrayList<>();

    protected AbstractSimiWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only doRender runs here; Catnip's widget also calls beforeRender before it and
        // afterRender after it.
        doRender(graphics, mouseX, mouseY, partialTick);
    }

    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
