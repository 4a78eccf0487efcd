/*
 * Replaces the request menu's client-side lookup of its ticker. The lookup skips two leading
 * booleans in the buffer, reads a block position, and returns the StockTickerBlockEntity at that
 * spot in the client level. It returns null when there is no client level or when another block
 * entity type is found there.
 */
package com.pribenor.betterstockticker.mixin;

import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StockKeeperRequestMenu.class)
public class StockKeeperRequestMenuMixin {

    @Inject(method = "createOnClient", at = @At("HEAD"), cancellable = true, remap = false)
    private void betterstockticker$createOnClient(RegistryFriendlyByteBuf extraData, CallbackInfoReturnable<StockTickerBlockEntity> cir) {
        // Both booleans must be consumed in order so that readBlockPos starts on the right bytes;
        // their values are discarded.
        extraData.readBoolean();
        extraData.readBoolean();
        BlockPos blockPos = extraData.readBlockPos();
        Minecraft mc = Minecraft.getInstance();
        // With no client level loaded, the result is null rather than a failed lookup.
        if (mc.level == null) { cir.setReturnValue(null); cir.cancel(); return; }
        BlockEntity be = mc.level.getBlockEntity(blockPos);
        cir.setReturnValue(be instanceof StockTickerBlockEntity stbe ? stbe : null);
        cir.cancel();
    }
}
