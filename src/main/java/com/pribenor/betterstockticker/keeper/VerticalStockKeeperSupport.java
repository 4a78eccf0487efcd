/*
 * Finds stock keepers sitting on Create seats in the block directly above or below a stock ticker,
 * and in reverse finds the single ticker above or below a given position. Seat checks look for
 * seat entities inside the one block space at a position. hasVerticalSeatKeeper runs that check
 * one block up and one block down from the ticker.
 */
package com.pribenor.betterstockticker.keeper;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.pribenor.betterstockticker.block.StockTickerBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers for stock keepers seated directly above or below a stock ticker.
 */
public final class VerticalStockKeeperSupport {

    private VerticalStockKeeperSupport() {
    }

    public static boolean hasOccupiedSeat(Level level, BlockPos seatPos) {
        // new AABB(seatPos) covers exactly that single block space, so only seats in that block
        // are found.
        List<SeatEntity> seats = level.getEntitiesOfClass(SeatEntity.class, new AABB(seatPos));
        for (SeatEntity seatEntity : seats) {
            // isVehicle is true when the seat carries any passenger, whether living or not.
            if (seatEntity.isVehicle()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no seat in the block has a living first passenger.
     */
    public static LivingEntity findLivingKeeperOnSeat(Level level, BlockPos seatPos) {
        List<SeatEntity> seats = level.getEntitiesOfClass(SeatEntity.class, new AABB(seatPos));
        for (SeatEntity seatEntity : seats) {
            // Only each seat's first passenger is checked; if it is not a LivingEntity, the search
            // moves on to the next seat.
            if (!seatEntity.getPassengers().isEmpty()
                    && seatEntity.getPassengers().get(0) instanceof LivingEntity keeper) {
                return keeper;
            }
        }
        return null;
    }

    public static boolean hasVerticalSeatKeeper(Level level, BlockPos tickerPos) {
        return hasOccupiedSeat(level, tickerPos.above()) || hasOccupiedSeat(level, tickerPos.below());
    }

    /**
     * Finds the single stock ticker positioned directly above or below an entity.
     */
    @Nullable
    public static BlockPos findUniqueVerticalTicker(Level level, BlockPos entityPos) {
        int stations = 0;
        BlockPos targetPos = null;
        BlockPos[] candidates = new BlockPos[] {entityPos.above(), entityPos.below()};
        for (BlockPos pos : candidates) {
            if (StockTickerBlocks.isStockTickerState(level.getBlockState(pos))) {
                targetPos = pos;
                stations++;
            }
        }

        // A ticker both above and below counts as two stations and gives null, as does no ticker
        // at all; e.g. a ticker only below returns entityPos.below().
        return stations == 1 ? targetPos : null;
    }
}
