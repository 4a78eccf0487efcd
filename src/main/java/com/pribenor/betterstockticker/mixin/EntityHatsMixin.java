/*
 * Changes which hat model Create draws on living entities. getHatFor is short-circuited when the
 * head slot holds this mod's train or logistics hat. getLogisticsHatFor keeps Create's result when
 * it has one. Otherwise, for a non-player, non-NPC entity sitting on a Create seat, it finds a
 * ticker: first a unique vertical ticker near the entity, then one linked through
 * StockKeeperNpcSupport. The hat then comes from that ticker's block.
 */
package com.pribenor.betterstockticker.mixin;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.equipment.hats.EntityHats;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.pribenor.betterstockticker.ModItems;
import com.pribenor.betterstockticker.block.StockKeeperBlock;
import com.pribenor.betterstockticker.client.ModPartialModels;
import com.pribenor.betterstockticker.keeper.StockKeeperNpcSupport;
import com.pribenor.betterstockticker.keeper.VerticalStockKeeperSupport;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityHats.class)
public class EntityHatsMixin {

    @Inject(method = "getHatFor", at = @At("HEAD"), cancellable = true, remap = false)
    private static void betterstockticker$equippedHat(LivingEntity entity, CallbackInfoReturnable<PartialModel> cir) {
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        if (head.is(ModItems.TRAIN_HAT.get())) {
            // Setting a return value on this cancellable callback skips the original method; when
            // neither hat is worn, the original runs unchanged.
            cir.setReturnValue(ModPartialModels.TRAIN_HAT);
        } else if (head.is(ModItems.LOGISTICS_HAT.get())) {
            cir.setReturnValue(ModPartialModels.LOGISTICS_HAT);
        }
    }

    @Inject(method = "getLogisticsHatFor", at = @At("RETURN"), cancellable = true, remap = false)
    private static void betterstockticker$verticalSeatHat(LivingEntity entity,
            CallbackInfoReturnable<PartialModel> cir) {
        // Runs at RETURN, so a hat the original method already chose is kept.
        if (cir.getReturnValue() != null) return;
        if (StockKeeperNpcSupport.isStockKeeperNpc(entity)) return;
        if (entity instanceof Player) return;
        if (!entity.isPassenger() || !(entity.getVehicle() instanceof SeatEntity)) return;
        Level level = entity.level();
        BlockPos tickerPos = VerticalStockKeeperSupport.findUniqueVerticalTicker(level,
                entity.blockPosition());
        // Falls back to the NPC link search only when no unique vertical ticker is found.
        if (tickerPos == null)
            tickerPos = StockKeeperNpcSupport.findLinkedTicker(level, entity.blockPosition());
        if (tickerPos == null) return;
        if (!(level.getBlockState(tickerPos).getBlock() instanceof StockTickerBlock tickerBlock))
            return;
        // StockKeeperBlock already passed the StockTickerBlock check above, so it has to be caught
        // here to get the fixed logistics hat before the generic getHat call.
        if (tickerBlock instanceof StockKeeperBlock) {
            cir.setReturnValue(ModPartialModels.LOGISTICS_HAT);
            return;
        }
        PartialModel hat = tickerBlock.getHat(level, tickerPos, entity);
        // A null hat leaves the original null result.
        if (hat != null) cir.setReturnValue(hat);
    }
}
