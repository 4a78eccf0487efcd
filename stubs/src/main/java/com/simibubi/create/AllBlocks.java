// Stand-in for Create's AllBlocks: the Create blocks the mod uses, registered under create:.
package com.simibubi.create;

import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.data.CreateEntry;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AllBlocks {
    public static final CreateEntry<StockTickerBlock> STOCK_TICKER = block("stock_ticker", StockTickerBlock::new);
    public static final CreateEntry<BlazeBurnerBlock> BLAZE_BURNER = block("blaze_burner", BlazeBurnerBlock::new);
    /**
     * The clipboard and seats are plain blocks here, unlike Create's own clipboard and seat
     * blocks, so they have no behaviour of their own.
     */
    public static final CreateEntry<Block> CLIPBOARD = block("clipboard", Block::new);
    public static final Map<DyeColor, CreateEntry<Block>> SEATS = new EnumMap<>(DyeColor.class);

    static {
        for (DyeColor colour : DyeColor.values())
            SEATS.put(colour, block(colour.getSerializedName() + "_seat", Block::new));
    }

    private static <T extends Block> CreateEntry<T> block(String name, Function<BlockBehaviour.Properties, T> factory) {
        return new CreateEntry<>(BuiltInRegistries.BLOCK, name, factory.apply(BlockBehaviour.Properties.of()));
    }

    static void register() {
    }
}
