/*
 * Lists GUI icons cut from one 256x256 atlas. Each constant stores the top-left pixel of a 16x16
 * sprite, and render copies that sprite to a screen position.
 */
package com.pribenor.betterstockticker.client.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public enum ModGuiIcons implements ScreenElement {
    /**
     * The sprite spans pixels 0 to 15 across and 16 to 31 down, which is the second row of the
     * atlas.
     */
    I_CONFIRM(0, 16);

    private static final ResourceLocation ATLAS =
            ResourceLocation.fromNamespaceAndPath("betterstockticker", "textures/gui/icons.png");
    private static final int ATLAS_SIZE = 256;
    private static final int ICON_SIZE = 16;

    private final int iconX;
    private final int iconY;

    ModGuiIcons(int iconX, int iconY) {
        this.iconX = iconX;
        this.iconY = iconY;
    }

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        // Passing the atlas size lets blit turn these pixel offsets into texture coordinates.
        graphics.blit(ATLAS, x, y, iconX, iconY, ICON_SIZE, ICON_SIZE, ATLAS_SIZE, ATLAS_SIZE);
    }
}
