/*
 * Finds the stock ticker linked to an NPC by scanning the blocks around it, and checks the other
 * way round whether any nearby NPC is linked to a given ticker. hasAdjacentNpcKeeper calls
 * findLinkedTicker for each candidate, so both directions apply the same single-ticker rule.
 */
package com.pribenor.betterstockticker.keeper;

import com.pribenor.betterstockticker.block.StockTickerBlocks;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;

import net.createmod.catnip.data.Iterate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public final class StockKeeperNpcSupport {

  private StockKeeperNpcSupport() {}

  public static boolean isStockKeeperNpc(LivingEntity entity) {
    return entity instanceof StockKeeperNpcEntity;
  }

  public static boolean isLinkedStockKeeper(LivingEntity entity) {
    if (!(entity instanceof StockKeeperNpcEntity)) {
      return false;
    }
    return findLinkedTicker(entity.level(), entity.blockPosition()) != null;
  }

  // A ticker counts as linked only when it is the single one next to, above or below the entity.
  @Nullable
  public static BlockPos findLinkedTicker(Level level, BlockPos entityPos) {
    int stations = 0;
    BlockPos targetPos = null;
    // The four horizontal directions at heights 0 and 1 give eight positions, and with the blocks
    // directly above and below that makes ten positions checked.
    for (Direction direction : Iterate.horizontalDirections) {
      for (int y : Iterate.zeroAndOne) {
        BlockPos workstationPos = entityPos.relative(direction).above(y);
        if (StockTickerBlocks.isStockTickerState(level.getBlockState(workstationPos))) {
          targetPos = workstationPos;
          stations++;
        }
      }
    }
    for (BlockPos tickerPos : new BlockPos[] {entityPos.above(), entityPos.below()}) {
      if (StockTickerBlocks.isStockTickerState(level.getBlockState(tickerPos))) {
        targetPos = tickerPos;
        stations++;
      }
    }
    // targetPos holds the last match but is returned only when the count is exactly one; for
    // example, tickers both east and west give a count of 2 and the result is null.
    return stations == 1 ? targetPos : null;
  }

  public static boolean hasAdjacentNpcKeeper(Level level, BlockPos tickerPos) {
    // The box reaches four blocks around the ticker, and each NPC found in it is then checked with
    // findLinkedTicker, because an NPC may resolve to a different ticker or to none.
    AABB search = new AABB(tickerPos).inflate(4);
    for (StockKeeperNpcEntity npc : level.getEntitiesOfClass(StockKeeperNpcEntity.class, search)) {
      BlockPos linked = findLinkedTicker(level, npc.blockPosition());
      if (tickerPos.equals(linked)) {
        return true;
      }
    }
    return false;
  }
}
