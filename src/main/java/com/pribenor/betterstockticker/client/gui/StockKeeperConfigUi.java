/*
 * Shared colours, geometry and drawing helpers for the stock keeper config screens. A panel is a
 * header, a number of repeated 20 px body slices and a footer. Content height gives the slice
 * count, the slice count gives the panel height, and the confirm button is placed relative to the
 * panel's bottom-right corner. The entry field and its clear button take their geometry from the
 * entry texture, so the hit test covers the same pixels that are drawn.
 */
package com.pribenor.betterstockticker.client.gui;

import com.pribenor.betterstockticker.client.widget.StockKeeperConfirmButton;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public final class StockKeeperConfigUi {
    public static final int TITLE_RGB = 0x3D3C48;
    public static final int TEXT_RGB = 0x4A2D31;
    public static final int TEXT_HIGHLIGHT_RGB = 0xF8F8EC;
    public static final int FIELD_TEXT_RGB = 0x714A40;
    public static final int HINT_RGB = 0xCDBCA8;

    public static final int CATEGORY_BODY_HEIGHT = 20;
    public static final int CATEGORY_HEADER_HEIGHT = 18;
    public static final int CATEGORY_FOOTER_HEIGHT = 33;
    public static final int CONTENT_MARGIN_X = 14;
    public static final int ENTRY_FIELD_X_OFFSET = 8;
    public static final int ENTRY_FIELD_WIDTH = 155;
    public static final int ENTRY_CLEAR_SIZE = 16;

    private static final int CONFIRM_BUTTON_X_OFFSET = 25;
    private static final int CONFIRM_BUTTON_Y_OFFSET = 25;
    private static final int WIDGET_ATLAS_SIZE = 256;

    private StockKeeperConfigUi() {
    }

    public static void renderWidget(ModGuiTextures texture, GuiGraphics graphics, int x, int y) {
        texture.render(graphics, x, y);
    }

    public static void renderStretchedWidget(
            ModGuiTextures texture, GuiGraphics graphics, int x, int y, int width, int height) {
        // At native size the texture is drawn directly; otherwise blit scales the texture region
        // to fill width by height.
        if (width == texture.getWidth() && height == texture.getHeight()) {
            texture.render(graphics, x, y);
            return;
        }
        graphics.blit(
                texture.location,
                x,
                y,
                width,
                height,
                texture.getStartX(),
                texture.getStartY(),
                texture.getWidth(),
                texture.getHeight(),
                WIDGET_ATLAS_SIZE,
                WIDGET_ATLAS_SIZE);
    }

    public static void renderButton(
            ModGuiTextures texture, GuiGraphics graphics, int x, int y, int width, int height) {
        // The 5 px at each end are kept at source width so the rounded edges do not distort.
        int cap = 5;
        int texW = texture.getWidth();
        int texH = texture.getHeight();
        int u = texture.getStartX();
        int v = texture.getStartY();

        // A width no larger than the texture draws it at native size, and the requested width and
        // height are ignored.
        if (width <= texW) {
            texture.render(graphics, x, y);
            return;
        }

        // Left cap, stretched middle, right cap.
        graphics.blit(texture.location, x, y, cap, height, u, v, cap, texH, WIDGET_ATLAS_SIZE, WIDGET_ATLAS_SIZE);
        // Only the middle is stretched: with texW 20 and width 60, each cap is 5 px and the 10 px
        // source middle fills 50 px.
        graphics.blit(texture.location, x + cap, y, width - cap * 2, height, u + cap, v, texW - cap * 2, texH,
                WIDGET_ATLAS_SIZE, WIDGET_ATLAS_SIZE);
        graphics.blit(texture.location, x + width - cap, y, cap, height, u + texW - cap, v, cap, texH,
                WIDGET_ATLAS_SIZE, WIDGET_ATLAS_SIZE);
    }

    public static int categoryPanelWidth() {
        return ModGuiTextures.STOCK_KEEPER_CATEGORY.getWidth();
    }

    /**
     * For example, 3 slices give 18 + 3 * 20 + 33 = 111 px.
     */
    public static int categoryPanelHeight(int bodySlices) {
        return CATEGORY_HEADER_HEIGHT + bodySlices * CATEGORY_BODY_HEIGHT + CATEGORY_FOOTER_HEIGHT;
    }

    public static int bodySlicesForContent(int contentHeight) {
        // Rounds up so content always fits: a content height of 45 gives 2.25, which becomes 3
        // slices, and zero or negative heights still give 1.
        return Math.max(1, (int) Math.ceil(contentHeight / (float) CATEGORY_BODY_HEIGHT));
    }

    public static void renderCategoryBackground(GuiGraphics graphics, int left, int top, int bodySlices) {
        int y = top;
        ModGuiTextures.STOCK_KEEPER_CATEGORY_HEADER.render(graphics, left, y);
        y += CATEGORY_HEADER_HEIGHT;
        for (int i = 0; i < bodySlices; i++) {
            ModGuiTextures.STOCK_KEEPER_CATEGORY.render(graphics, left, y);
            y += CATEGORY_BODY_HEIGHT;
        }
        ModGuiTextures.STOCK_KEEPER_CATEGORY_FOOTER.render(graphics, left, y);
        // The speech marker is placed 6 px left of the panel's right edge and 7 px below the top
        // of the footer.
        ModGuiTextures.STOCK_KEEPER_CATEGORY_SAYS.render(
                graphics,
                left + categoryPanelWidth() - 6,
                y + 7);
    }

    public static void renderEntryField(GuiGraphics graphics, int left, int top) {
        // The entry texture starts 4 px left of the content margin, at 10 px from the panel's left
        // edge.
        ModGuiTextures.STOCK_KEEPER_CATEGORY_ENTRY.render(graphics, left + CONTENT_MARGIN_X - 4, top);
    }

    public static int entryFieldTopFromWidget(EditBox field) {
        // The field background sits 4 px above the edit box, the same offset used to draw it.
        return field.getY() - 4;
    }

    public static int entryClearLeft(int panelLeft) {
        // The clear button occupies the rightmost 16 px of the entry texture.
        return panelLeft + CONTENT_MARGIN_X - 4 + ModGuiTextures.STOCK_KEEPER_CATEGORY_ENTRY.getWidth()
                - ENTRY_CLEAR_SIZE;
    }

    public static int entryFieldHeight() {
        return ModGuiTextures.STOCK_KEEPER_CATEGORY_ENTRY.getHeight();
    }

    public static boolean isMouseOverEntryClear(int panelLeft, int entryTop, double mouseX, double mouseY) {
        int clearX = entryClearLeft(panelLeft);
        // The bounds are half-open, so a pixel on the right or bottom edge belongs to the next
        // area.
        return mouseX >= clearX && mouseX < clearX + ENTRY_CLEAR_SIZE
                && mouseY >= entryTop && mouseY < entryTop + entryFieldHeight();
    }

    public static StockKeeperConfirmButton createConfirmButton(
            int panelLeft, int panelTop, int panelWidth, int panelHeight, Runnable onConfirm) {
        // The button is anchored 25 px in from the panel's right and bottom edges.
        return new StockKeeperConfirmButton(
                panelLeft + panelWidth - CONFIRM_BUTTON_X_OFFSET,
                panelTop + panelHeight - CONFIRM_BUTTON_Y_OFFSET)
                .onPress(onConfirm);
    }

    public static void drawFieldLabel(GuiGraphics graphics, Font font, Component label, int left, int top) {
        graphics.drawString(font, label, left + CONTENT_MARGIN_X, top, HINT_RGB, false);
    }

    public static void styleTextField(EditBox field) {
        field.setBordered(false);
        field.setTextColor(FIELD_TEXT_RGB);
    }

    public static int axisCellWidth(int rowWidth, int count, int gap) {
        // Splits the row into equal cells after removing the gaps: with a width of 100, 3 cells
        // and a gap of 5, each cell is (100 - 10) / 3 = 30 px, and integer division drops any
        // remainder.
        return (rowWidth - gap * (count - 1)) / count;
    }

    public static void drawTitle(GuiGraphics graphics, Font font, String title, int left, int top, int width) {
        // The text is centred on the panel; the shadow pass sits 1 px right and 1 px down from the
        // highlighted text.
        int center = left + width / 2;
        // Offset shadow pass first, then the highlighted text on top.
        graphics.drawString(font, title, center - font.width(title) / 2 + 1, top + 5, TEXT_RGB, false);
        graphics.drawString(font, title, center - font.width(title) / 2, top + 4, TEXT_HIGHLIGHT_RGB, false);
    }
}
