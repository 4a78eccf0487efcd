// Stand-in for Create's EntityHats: which hat model an entity wears.
package com.simibubi.create.content.equipment.hats;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

public class EntityHats {
    public static PartialModel getHatFor(LivingEntity entity) {
        return getLogisticsHatFor(entity);
    }

    // A seated stock keeper wears the hat its ticker gives it.
    public static PartialModel getLogisticsHatFor(LivingEntity entity) {
        BlockPos tickerPos = StockTickerInteractionHandler.getStockTickerPosition(entity);
        if (tickerPos == null
                || !(entity.level().getBlockState(tickerPos).getBlock() instanceof StockTickerBlock ticker))
            return null;
        return ticker.getHat(entity.level(), tickerPos, entity);
    }
}
