// Stand-in for Create's MenuBase: a slotless menu around a block entity, which the client finds from the opener's extra data.
package com.simibubi.create.foundation.gui.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public abstract class MenuBase<T extends BlockEntity> extends AbstractContainerMenu {
    public T contentHolder;

    /**
     * This stub ignores the inventory argument, while Create's MenuBase keeps the player and their
     * inventory.
     */
    protected MenuBase(MenuType<?> type, int id, Inventory inv, T contentHolder) {
        super(type, id);
        this.contentHolder = contentHolder;
    }

    protected MenuBase(MenuType<?> type, int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
        super(type, id);
        this.contentHolder = createOnClient(extraData);
    }

    protected abstract T createOnClient(RegistryFriendlyByteBuf extraData);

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
