// Stand-in for Create's Label: a line of text drawn at the widget's position.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Label extends AbstractSimiWidget {
    public Component text;
    protected int color = 0xFFFFFF;

    public Label(int x, int y, Component text) {
        super(x, y, Minecraft.getInstance().font.width(text), 10);
        this.text = text;
    }

    public Label colored(int color) {
        this.color = color;
        return this;
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (text != null) graphics.drawString(Minecraft.getInstance().font, text, getX(), getY(), color, false);
    }
}
