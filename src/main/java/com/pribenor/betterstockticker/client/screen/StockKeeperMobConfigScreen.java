/*
 * A small config window for a stock keeper mob with four on/off toggles: no AI, look at player,
 * silent and invulnerable. The menu's public flag fields hold the current state. Each toggle
 * writes the full set of four back to the menu through sendUpdate and sends it to the server in
 * one packet, so every click carries every flag. The confirm button only closes the container,
 * because changes are already sent as they happen.
 */
package com.pribenor.betterstockticker.client.screen;

import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;
import com.pribenor.betterstockticker.client.widget.StockKeeperToggleWidget;
import com.pribenor.betterstockticker.menu.StockKeeperMobConfigMenu;
import com.pribenor.betterstockticker.network.StockKeeperMobConfigPacket;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class StockKeeperMobConfigScreen extends AbstractSimiContainerScreen<StockKeeperMobConfigMenu> {
    private static final int TOGGLE_ROWS = 4;
    private static final int TOGGLE_START_Y = 24;
    private static final int TOGGLE_ROW_SPACING = 22;
    private static final int TOGGLE_HEIGHT = 18;
    private static final int CONTENT_BOTTOM = TOGGLE_START_Y + TOGGLE_ROWS * TOGGLE_ROW_SPACING - 4;

    private int bodySlices;

    public StockKeeperMobConfigScreen(StockKeeperMobConfigMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        // The window size must be set before super.init, which positions leftPos and topPos from
        // imageWidth and imageHeight. bodySlices is kept for renderBg.
        bodySlices = StockKeeperConfigUi.bodySlicesForContent(100);
        int panelHeight = StockKeeperConfigUi.categoryPanelHeight(bodySlices);
        setWindowSize(StockKeeperConfigUi.categoryPanelWidth(), panelHeight);
        super.init();
        // Clears existing widgets so that re-running init, as on a resize, does not stack
        // duplicate toggles.
        clearWidgets();

        int x = leftPos + StockKeeperConfigUi.CONTENT_MARGIN_X;
        int y = topPos + TOGGLE_START_Y;
        // Full panel width minus the content margin on both sides.
        int rowWidth = imageWidth - 2 * StockKeeperConfigUi.CONTENT_MARGIN_X;

        // Each callback supplies its own new value and reads the other three from the menu at
        // click time, so earlier toggles in the same session are preserved.
        addToggle(x, y, rowWidth, "gui.betterstockticker.stock_keeper_mob.no_ai",
                menu.noAi,
                selected -> sendUpdate(selected, menu.silent, menu.invulnerable, menu.lookAtPlayer));
        y += TOGGLE_ROW_SPACING;

        addToggle(x, y, rowWidth, "gui.betterstockticker.stock_keeper_mob.look_at_player",
                menu.lookAtPlayer,
                selected -> sendUpdate(menu.noAi, menu.silent, menu.invulnerable, selected));
        y += TOGGLE_ROW_SPACING;

        addToggle(x, y, rowWidth, "gui.betterstockticker.stock_keeper_mob.silent",
                menu.silent,
                selected -> sendUpdate(menu.noAi, selected, menu.invulnerable, menu.lookAtPlayer));
        y += TOGGLE_ROW_SPACING;

        addToggle(x, y, rowWidth, "gui.betterstockticker.stock_keeper_mob.invulnerable",
                menu.invulnerable,
                selected -> sendUpdate(menu.noAi, menu.silent, selected, menu.lookAtPlayer));

        // No data is sent here; closing relies on each toggle having already sent its update.
        addRenderableWidget(StockKeeperConfigUi.createConfirmButton(
                leftPos, topPos, imageWidth, imageHeight,
                () -> minecraft.player.closeContainer()
        ));
    }

    private void addToggle(int x, int y, int width, String key, boolean selected, Consumer<Boolean> onChange) {
        addRenderableWidget(new StockKeeperToggleWidget(
                x, y, width, font,
                Component.translatable(key),
                selected
        ).onChange(onChange));
    }

    /**
     * Updating the menu fields first is what lets the other toggles' callbacks see this change.
     * The packet then carries all four flags for menu.entityId.
     */
    private void sendUpdate(boolean noAi, boolean silent, boolean invulnerable, boolean lookAtPlayer) {
        menu.noAi = noAi;
        menu.silent = silent;
        menu.invulnerable = invulnerable;
        menu.lookAtPlayer = lookAtPlayer;
        PacketDistributor.sendToServer(new StockKeeperMobConfigPacket(
                menu.entityId, noAi, silent, invulnerable, lookAtPlayer
        ));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Uses the bodySlices computed in init, so init must run before the first background draw.
        StockKeeperConfigUi.renderCategoryBackground(graphics, leftPos, topPos, bodySlices);
        StockKeeperConfigUi.drawTitle(graphics, font, title.getString(), leftPos, topPos, imageWidth);
    }
}
