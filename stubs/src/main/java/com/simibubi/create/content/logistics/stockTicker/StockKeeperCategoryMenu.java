// Stand-in for Create's StockKeeperCategoryMenu: the menu for editing a ticker's categories.
package com.simibubi.create.content.logistics.stockTicker;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class StockKeeperCategoryMenu extends AbstractContainerMenu {
    public StockTickerBlockEntity contentHolder;

    public StockKeeperCategoryMenu(MenuType<?> type, int id, Inventory inv, StockTickerBlockEntity contentHolder) {
        super(type, id);
        this.contentHolder = contentHolder;
    }

    public StockKeeperCategoryMenu(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id);
        this.contentHolder = createOnClient(extraData);
    }

    protected StockTickerBlockEntity createOnClient(RegistryFriendlyByteBuf extraData) {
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
