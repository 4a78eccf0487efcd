/*
 * Registers the block entity type for the stock keeper, tying StockKeeperBlockEntity to that one
 * block.
 */
package com.pribenor.betterstockticker;

import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, BetterStockTicker.MODID);

    /**
     * The supplier runs only when the block entity registry is filled, after blocks exist, so
     * ModBlocks.STOCK_KEEPER.get() resolves; build(null) means no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StockKeeperBlockEntity>> STOCK_KEEPER =
            BLOCK_ENTITY_TYPES.register("stock_keeper", () ->
                    BlockEntityType.Builder.of(StockKeeperBlockEntity::new, ModBlocks.STOCK_KEEPER.get())
                            .build(null));

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
