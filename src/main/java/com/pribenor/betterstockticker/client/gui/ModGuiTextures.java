/*
 * Names rectangles on one 256 by 256 GUI sheet, each by its top-left corner and its size in
 * pixels, and draws one at a screen position by copying that region. The button states share a row
 * of 18-pixel squares at y 0, the category panel pieces stack below them, and the request screen's
 * scroll pieces sit near the sheet's right edge.
 */
package com.pribenor.betterstockticker.client.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public enum ModGuiTextures implements ScreenElement {
    /**
     * Button states sit side by side, 18 pixels apart: normal, hover, pressed, green and disabled
     * at x 0, 18, 36, 54 and 72.
     */
    BUTTON(0, 0, 18, 18),
    BUTTON_HOVER(18, 0, 18, 18),
    BUTTON_DOWN(36, 0, 18, 18),
    BUTTON_GREEN(54, 0, 18, 18),
    BUTTON_DISABLED(72, 0, 18, 18),

    /**
     * Header, body slice and footer heights match StockKeeperConfigUi's 18, 20 and 33.
     */
    STOCK_KEEPER_CATEGORY_HEADER(0, 18, 226, 18),
    /**
     * The body slice starts where the 18-pixel header ends (18 + 18 = 36), and the footer starts
     * where the 20-pixel body ends (36 + 20 = 56).
     */
    STOCK_KEEPER_CATEGORY(0, 36, 226, 20),
    STOCK_KEEPER_CATEGORY_FOOTER(0, 56, 226, 33),
    STOCK_KEEPER_CATEGORY_SAYS(226, 18, 24, 24),
    /**
     * 12 pixels of inset before the 155-pixel field, then the 16-pixel clear area.
     */
    STOCK_KEEPER_CATEGORY_ENTRY(0, 89, 183, 18),
    STOCK_KEEPER_REQUEST_BLUEPRINT(0, 107, 92, 92),
    STOCK_KEEPER_REQUEST_SCROLL_PAD(232, 42, 8, 8),
    /**
     * Top, middle and bottom of the scroll bar follow one another down from y 42: 42 + 5 = 47 and
     * 47 + 8 = 55.
     */
    STOCK_KEEPER_REQUEST_SCROLL_TOP(240, 42, 8, 5),
    STOCK_KEEPER_REQUEST_SCROLL_MID(240, 47, 8, 8),
    STOCK_KEEPER_REQUEST_SCROLL_BOT(240, 55, 8, 5);

    /**
     * Each constant holds this field, but every one points at the same sheet.
     */
    public final ResourceLocation location =
            ResourceLocation.fromNamespaceAndPath("betterstockticker", "textures/gui/stock_keeper.png");
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;

    ModGuiTextures(int startX, int startY, int width, int height) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        // The last two arguments give the sheet's size, so the source rectangle is divided by 256
        // on each axis to get texture coordinates.
        graphics.blit(location, x, y, startX, startY, width, height, 256, 256);
    }
}
