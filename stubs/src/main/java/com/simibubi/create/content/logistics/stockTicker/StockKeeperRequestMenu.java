// Stand-in for Create's StockKeeperRequestMenu: the slotless menu behind the stock request screen.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.AllMenuTypes;
import com.simibubi.create.foundation.gui.menu.MenuBase;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class StockKeeperRequestMenu extends MenuBase<StockTickerBlockEntity> {
    public StockKeeperRequestMenu(MenuType<?> type, int id, Inventory inv, StockTickerBlockEntity contentHolder) {
        super(type, id, inv, contentHolder);
    }

    public StockKeeperRequestMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id, inv, extraData);
    }

    public static AbstractContainerMenu create(int id, Inventory inv, StockTickerBlockEntity ticker) {
        return new StockKeeperRequestMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), id, inv, ticker);
    }

    // Reads what the opener wrote: admin flag, locked flag (the stand-in screen has neither mode), ticker position.
    @Override
    protected StockTickerBlockEntity createOnClient(RegistryFriendlyByteBuf extraData) {
        extraData.readBoolean();
        extraData.readBoolean();
        return Minecraft.getInstance().level.getBlockEntity(extraData.readBlockPos()) instanceof StockTickerBlockEntity ticker
                ? ticker : null;
    }
}
