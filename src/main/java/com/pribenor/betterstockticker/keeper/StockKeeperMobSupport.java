/*
 * Decides whether a living entity counts as a stock keeper: either it is seated on a Create seat
 * for which the stock ticker lookup finds a position, or it is the mod's NPC.
 */
package com.pribenor.betterstockticker.keeper;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;

import net.minecraft.world.entity.LivingEntity;

public final class StockKeeperMobSupport {

  private StockKeeperMobSupport() {}

  public static boolean isSeatStockKeeper(LivingEntity entity) {
    if (!entity.isPassenger() || !(entity.getVehicle() instanceof SeatEntity)) {
      return false;
    }
    // Create's lookup must return a ticker position for the seated entity.
    return StockTickerInteractionHandler.getStockTickerPosition(entity) != null;
  }

  public static boolean isAnyStockKeeper(LivingEntity entity) {
    // isLinkedStockKeeper only returns true for an NPC, which isStockKeeperNpc already accepts, so
    // any NPC counts whether or not it is linked.
    return isSeatStockKeeper(entity)
        || StockKeeperNpcSupport.isLinkedStockKeeper(entity)
        || StockKeeperNpcSupport.isStockKeeperNpc(entity);
  }
}
