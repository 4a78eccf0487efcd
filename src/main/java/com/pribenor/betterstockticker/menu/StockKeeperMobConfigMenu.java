/*
 * Holds the values the mob config screen edits for one seated stock keeper mob: the entity's id
 * and four boolean flags. The client builds it from a buffer holding a var-int id followed by the
 * four booleans. The menu stays open only while that entity is alive, still a seat stock keeper,
 * and within eight blocks of the player. It has no item slots.
 */
package com.pribenor.betterstockticker.menu;

import com.pribenor.betterstockticker.ModMenuTypes;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSupport;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side data for the Stock Keeper mob config screen.
 */
public class StockKeeperMobConfigMenu extends AbstractContainerMenu {

    public final int entityId;
    public boolean noAi;
    public boolean silent;
    public boolean invulnerable;
    public boolean lookAtPlayer;

    public StockKeeperMobConfigMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the buffer is read as id, noAi, silent,
        // invulnerable, lookAtPlayer, and the sender must write them in that order.
        this(id, inv, buf.readVarInt(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public StockKeeperMobConfigMenu(int id, Inventory inv, int entityId, boolean noAi, boolean silent,
            boolean invulnerable, boolean lookAtPlayer) {
        super(ModMenuTypes.STOCK_KEEPER_MOB_CONFIG.get(), id);
        this.entityId = entityId;
        this.noAi = noAi;
        this.silent = silent;
        this.invulnerable = invulnerable;
        this.lookAtPlayer = lookAtPlayer;
    }

    @Override
    public boolean stillValid(Player player) {
        Entity entity = player.level().getEntity(entityId);
        // A missing, non-living or dead entity closes the menu.
        if (!(entity instanceof LivingEntity living) || !living.isAlive()) {
            return false;
        }
        // 64.0 is 8 squared, so the player must stay within eight blocks of the mob.
        return StockKeeperMobSupport.isSeatStockKeeper(living) && player.distanceToSqr(entity) < 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to shift-click, so this always returns an empty stack.
        return ItemStack.EMPTY;
    }
}
