/*
 * Replaces the stock keeper request menu factory so it always builds a StockKeeperRequestMenu from
 * Create's STOCK_KEEPER_REQUEST menu type. The container id, player inventory and ticker block
 * entity are passed through unchanged.
 */
package com.pribenor.betterstockticker.mixin;

import com.simibubi.create.AllMenuTypes;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StockKeeperRequestMenu.class)
public class StockKeeperRequestMenuCreateMixin {

    @Inject(method = "create", at = @At("HEAD"), cancellable = true, remap = false)
    private static void betterstockticker$create(int containerId, Inventory playerInventory, StockTickerBlockEntity stockTickerBlockEntity, CallbackInfoReturnable<AbstractContainerMenu> cir) {
        // Because the callback is cancelled with this value, the original create body is skipped
        // every time.
        cir.setReturnValue(new StockKeeperRequestMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), containerId, playerInventory, stockTickerBlockEntity));
        cir.cancel();
    }
}
