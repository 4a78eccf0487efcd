// Stand-in for Create's StockKeeperRequestMenu: the slotless menu behind the stock request screen.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.AllMenuTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class StockKeeperRequestMenu extends AbstractContainerMenu {
    public StockTickerBlockEntity contentHolder;

    public StockKeeperRequestMenu(MenuType<?> type, int id, Inventory inv, StockTickerBlockEntity contentHolder) {
        super(type, id);
        this.contentHolder = contentHolder;
    }

    public StockKeeperRequestMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id);
        this.contentHolder = createOnClient(extraData);
    }

    public static AbstractContainerMenu create(int id, Inventory inv, StockTickerBlockEntity ticker) {
        return new StockKeeperRequestMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), id, inv, ticker);
    }

    // Reads what the opener wrote: admin flag, locked flag (the stand-in screen has neither mode), ticker position.
    protected StockTickerBlockEntity createOnClient(RegistryFriendlyByteBuf extraData) {
        extraData.readBoolean();
        extraData.readBoolean();
        return Minecraft.getInstance().level.getBlockEntity(extraData.readBlockPos()) instanceof StockTickerBlockEntity ticker
                ? ticker : null;
    }

    @Override
    public boolean stillValid(Player player) {
        return contentHolder != null && !contentHolder.isRemoved()
                && player.position().distanceToSqr(Vec3.atCenterOf(contentHolder.getBlockPos())) <= 64;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
