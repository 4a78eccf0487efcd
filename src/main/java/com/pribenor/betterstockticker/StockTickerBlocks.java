/*
 * Tests whether a block, a block state or the block entity at a position belongs to Create's stock
 * ticker; the instanceof checks also accept any subclass, so a block extending StockTickerBlock
 * counts as a ticker.
 */
package com.pribenor.betterstockticker;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Helpers for classifying Create stock ticker blocks and block entities. */
public final class StockTickerBlocks {
    private StockTickerBlocks() {
    }

    public static boolean isStockTickerBlock(Block block) {
        return block instanceof StockTickerBlock;
    }

    public static boolean isStockTickerState(BlockState state) {
        return isStockTickerBlock(state.getBlock());
    }

    public static boolean isStockTickerBlockEntity(LevelAccessor level, BlockPos pos) {
        // An absent block entity fails the instanceof and gives false.
        return level.getBlockEntity(pos) instanceof StockTickerBlockEntity;
    }
}
