// Stand-in for Create's BlazeBurnerBlockEntity: a burner that notices whether a stock ticker sits beside it.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.createmod.catnip.data.Iterate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends SmartBlockEntity {
    public boolean stockKeeper;

    public BlazeBurnerBlockEntity(BlockPos pos, BlockState state) {
        super(AllBlockEntityTypes.HEATER.get(), pos, state);
    }

    @Override
    public void tick() {
        super.tick();
        // In this stub a tick only refreshes stockKeeper, while Create's burner tick also uses up
        // fuel and updates the heat level.
        if (level != null)
            stockKeeper = getStockTicker(level, worldPosition) != null;
    }

    // The stock ticker on one of the burner's horizontal sides, if any.
    public static StockTickerBlockEntity getStockTicker(LevelAccessor level, BlockPos pos) {
        for (Direction direction : Iterate.horizontalDirections) {
            BlockPos relative = pos.relative(direction);
            if (AllBlocks.STOCK_TICKER.has(level.getBlockState(relative))
                    && level.getBlockEntity(relative) instanceof StockTickerBlockEntity ticker)
                return ticker;
        }
        return null;
    }
}
