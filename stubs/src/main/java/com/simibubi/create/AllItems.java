// Stand-in for Create's AllItems: goggles, plus the item form of each Create block.
package com.simibubi.create;

import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;
import com.simibubi.create.foundation.data.CreateEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class AllItems {
    /**
     * A plain item here, not Create's goggles item, so it has none of the goggles' behaviour.
     */
    public static final CreateEntry<Item> GOGGLES = new CreateEntry<>(BuiltInRegistries.ITEM, "goggles", new Item(new Item.Properties()));
    public static final CreateEntry<ShoppingListItem> SHOPPING_LIST = new CreateEntry<>(BuiltInRegistries.ITEM, "shopping_list",
            new ShoppingListItem(new Item.Properties().stacksTo(1)));

    static {
        blockItem(new LogisticallyLinkedBlockItem(AllBlocks.STOCK_TICKER.get(), new Item.Properties()));
        blockItem(new BlockItem(AllBlocks.BLAZE_BURNER.get(), new Item.Properties()));
        blockItem(new BlockItem(AllBlocks.CLIPBOARD.get(), new Item.Properties()));
        AllBlocks.SEATS.values().forEach(seat -> blockItem(new BlockItem(seat.get(), new Item.Properties())));
    }

    private static void blockItem(BlockItem item) {
        Block block = item.getBlock();
        new CreateEntry<>(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block).getPath(), item);
    }

    static void register() {
    }
}
