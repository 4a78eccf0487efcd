/*
 * Static checks for whether a block, a state or the block entity at a position belongs to the
 * stock ticker family.
 */
package com.pribenor.betterstockticker.block;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class StockTickerBlocks {
    private StockTickerBlocks() {
    }

    public static boolean isStockTickerBlock(Block block) {
        return block instanceof StockTickerBlock;
    }

    public static boolean isStockTickerState(BlockState state) {
        return isStockTickerBlock(state.getBlock());
    }

    /**
     * Tests the block entity itself, so it is also true for any subclass of the ticker entity,
     * such as the keeper.
     */
    public static boolean isStockTickerBlockEntity(LevelAccessor level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof StockTickerBlockEntity;
    }

}
