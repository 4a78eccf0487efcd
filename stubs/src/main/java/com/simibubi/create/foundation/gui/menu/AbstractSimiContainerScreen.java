// Stand-in for Create's AbstractSimiContainerScreen: a container screen sized by setWindowSize that draws its own
// labels, shows the tooltip of the hovered widget, and reports extra screen areas.
package com.simibubi.create.foundation.gui.menu;

import java.util.List;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractSimiContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected AbstractSimiContainerScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    protected void setWindowSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderForeground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    protected void renderForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            if (renderable instanceof AbstractSimiWidget widget && widget.visible && widget.isHovered()
                    && !widget.getToolTip().isEmpty()) {
                graphics.renderComponentTooltip(font, widget.getToolTip(), mouseX, mouseY);
            }
        }
    }

    protected void playUiSound(SoundEvent sound, float volume, float pitch) {
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }

    public List<Rect2i> getExtraAreas() {
        return List.of();
    }
}
