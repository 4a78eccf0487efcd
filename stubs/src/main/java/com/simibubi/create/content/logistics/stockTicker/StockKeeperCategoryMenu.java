// Stand-in for Create's StockKeeperCategoryMenu: the menu for editing a ticker's categories.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.foundation.gui.menu.MenuBase;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

/**
 * The client reads only a block position; a position without a stock ticker gives a null holder.
 */
public class StockKeeperCategoryMenu extends MenuBase<StockTickerBlockEntity> {
    public StockKeeperCategoryMenu(MenuType<?> type, int id, Inventory inv, StockTickerBlockEntity contentHolder) {
        super(type, id, inv, contentHolder);
    }

    public StockKeeperCategoryMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id, inv, extraData);
    }

    @Override
    protected StockTickerBlockEntity createOnClient(RegistryFriendlyByteBuf extraData) {
        return Minecraft.getInstance().level.getBlockEntity(extraData.readBlockPos()) instanceof StockTickerBlockEntity ticker
                ? ticker : null;
    }
}
