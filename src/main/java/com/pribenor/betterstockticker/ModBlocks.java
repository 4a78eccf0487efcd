/*
 * Registers the stock keeper block with its behaviour properties; its item form is registered
 * separately in ModItems under the same id.
 */
package com.pribenor.betterstockticker;

import com.pribenor.betterstockticker.block.StockKeeperBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(BetterStockTicker.MODID);

    /**
     * Hardness 1.5 and blast resistance 6.0; registerBlock passes these properties to the
     * StockKeeperBlock constructor.
     */
    public static final DeferredBlock<Block> STOCK_KEEPER =
            BLOCKS.registerBlock("stock_keeper", StockKeeperBlock::new,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PURPLE)
                            .strength(1.5F, 6.0F));

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
