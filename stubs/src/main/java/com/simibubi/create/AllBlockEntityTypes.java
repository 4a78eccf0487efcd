// Stand-in for Create's AllBlockEntityTypes: block entity types of the Create blocks the mod uses.
package com.simibubi.create;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.foundation.data.CreateEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class AllBlockEntityTypes {
    public static final CreateEntry<BlockEntityType<StockTickerBlockEntity>> STOCK_TICKER = new CreateEntry<>(
            BuiltInRegistries.BLOCK_ENTITY_TYPE, "stock_ticker",
            BlockEntityType.Builder.of(StockTickerBlockEntity::new, AllBlocks.STOCK_TICKER.get()).build(null));
    public static final CreateEntry<BlockEntityType<BlazeBurnerBlockEntity>> HEATER = new CreateEntry<>(
            BuiltInRegistries.BLOCK_ENTITY_TYPE, "heater",
            BlockEntityType.Builder.of(BlazeBurnerBlockEntity::new, AllBlocks.BLAZE_BURNER.get()).build(null));

    static void register() {
    }
}
