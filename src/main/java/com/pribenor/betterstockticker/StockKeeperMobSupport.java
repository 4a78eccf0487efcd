package com.pribenor.betterstockticker;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;

import net.minecraft.world.entity.LivingEntity;

/**
 * Shared helpers for stock keeper mob configuration and AI.
 */
public final class StockKeeperMobSupport {
    private StockKeeperMobSupport() {
    }

    /** Whether the entity sits on a Create seat that belongs to a stock ticker. */
    public static boolean isSeatStockKeeper(LivingEntity entity) {
        // Only a Create SeatEntity counts as the vehicle.
        if (!entity.isPassenger() || !(entity.getVehicle() instanceof SeatEntity)) {
            return false;
        }
        // Create must also resolve a stock ticker position for this entity.
        return StockTickerInteractionHandler
                .getStockTickerPosition(entity) != null;
    }
}
