/*
 * Looks for Create seat entities in the block space just above or below a stock ticker, telling
 * whether one carries a rider and which living entity rides it, and finds the single ticker
 * vertically next to an entity.
 */
package com.pribenor.betterstockticker;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Detects living entities seated one block above or below a stock ticker (vertical seat setups).
 */
public final class VerticalStockKeeperSupport {
    private VerticalStockKeeperSupport() {
    }

    public static boolean hasOccupiedSeat(Level level, BlockPos seatPos) {
        // new AABB(seatPos) covers exactly that one block, so only seats overlapping it are found.
        for (SeatEntity seatEntity : level.getEntitiesOfClass(SeatEntity.class, new AABB(seatPos))) {
            if (seatEntity.isVehicle()) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static LivingEntity findLivingKeeperOnSeat(Level level, BlockPos seatPos) {
        for (SeatEntity seatEntity : level.getEntitiesOfClass(SeatEntity.class, new AABB(seatPos))) {
            // Only the first passenger of each seat is checked; the first seat with a living first
            // rider wins, and seats with non-living riders are skipped.
            if (!seatEntity.getPassengers().isEmpty() && seatEntity.getPassengers().get(0) instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    public static boolean hasVerticalSeatKeeper(Level level, BlockPos tickerPos) {
        return hasOccupiedSeat(level, tickerPos.above()) || hasOccupiedSeat(level, tickerPos.below());
    }

    /**
     * Returns the stock ticker directly above or below {@code entityPos}, or null if there is
     * none or if both neighbors are tickers.
     */
    @Nullable
    public static BlockPos findUniqueVerticalTicker(Level level, BlockPos entityPos) {
        BlockPos found = null;
        int count = 0;
        for (BlockPos candidate : new BlockPos[] { entityPos.above(), entityPos.below() }) {
            if (StockTickerBlocks.isStockTickerState(level.getBlockState(candidate))) {
                found = candidate;
                count++;
            }
        }
        // With tickers both above and below, count is 2 and the result is null, so an entity
        // between two tickers is tied to neither.
        return count == 1 ? found : null;
    }
}
