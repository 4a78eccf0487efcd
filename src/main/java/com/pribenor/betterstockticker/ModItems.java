/*
 * Registers the mod's items: the stock keeper block's item, a plain intermediate item, a spawn egg
 * for the NPC entity, and two hats sharing the zero-defense hat material.
 */
package com.pribenor.betterstockticker;

import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.pribenor.betterstockticker.item.HatItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(BetterStockTicker.MODID);

    /**
     * Shares the block's id so the block has an item form; the item class comes from Create's
     * logistics package, though the field is typed as BlockItem.
     */
    public static final net.neoforged.neoforge.registries.DeferredItem<BlockItem> STOCK_KEEPER =
            ITEMS.register("stock_keeper", () ->
                    new LogisticallyLinkedBlockItem(ModBlocks.STOCK_KEEPER.get(), new Item.Properties()));

    public static final net.neoforged.neoforge.registries.DeferredItem<Item> INCOMPLETE_STOCK_KEEPER_NPC =
            ITEMS.register("incomplete_stock_keeper_npc", () -> new Item(new Item.Properties()));

    /**
     * The two hex values are the spawn egg's base and spot colours; the entity type is fetched
     * inside the supplier, at item registration time.
     */
    public static final net.neoforged.neoforge.registries.DeferredItem<SpawnEggItem> STOCK_KEEPER_NPC =
            ITEMS.register("stock_keeper_npc", () -> new SpawnEggItem(
                    ModEntityTypes.STOCK_KEEPER_NPC.get(),
                    0x7B7974,
                    0xC9A24D,
                    new Item.Properties()));

    /**
     * Both hats use the same material, so any change to HAT affects both.
     */
    public static final net.neoforged.neoforge.registries.DeferredItem<HatItem> TRAIN_HAT =
            ITEMS.register("train_hat", () -> new HatItem(ModArmorMaterials.HAT, new Item.Properties()));

    public static final net.neoforged.neoforge.registries.DeferredItem<HatItem> LOGISTICS_HAT =
            ITEMS.register("logistics_hat", () -> new HatItem(ModArmorMaterials.HAT, new Item.Properties()));

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
