/*
 * Replaces client-side creation of the stock keeper category menu's block entity. The block
 * position is read from the buffer, and Create's stock ticker block is asked for its block entity
 * at that position in the client level. Because the call is cancelled, the original method never
 * reads the buffer.
 */
package com.pribenor.betterstockticker.mixin;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperCategoryMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StockKeeperCategoryMenu.class)
public class StockKeeperCategoryMenuMixin {

    @Inject(method = "createOnClient", at = @At("HEAD"), cancellable = true, remap = false)
    private void betterstockticker$createOnClient(RegistryFriendlyByteBuf extraData, CallbackInfoReturnable<StockTickerBlockEntity> cir) {
        // The position must be the first value in the buffer, because nothing else is read before
        // it.
        BlockPos blockPos = extraData.readBlockPos();
        StockTickerBlockEntity result = AllBlocks.STOCK_TICKER.get().getBlockEntity(Minecraft.getInstance().level, blockPos);
        cir.setReturnValue(result);
        cir.cancel();
    }
}
