package com.pribenor.betterstockticker;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Copies the subset of NBT that defines stock network membership (frequency, categories,
 * payments, hidden categories, previous address) when converting between a ticker and a keeper.
 * Item data is read from the BLOCK_ENTITY_DATA component.
 */
public final class StockKeeperNetworkState {
    private StockKeeperNetworkState() {
    }

    /**
     * Extract the {@code BLOCK_ENTITY_DATA} component on a ticker item and return a compound with
     * only the network-related fields copied over (Freq required). Returns {@code null} if the
     * item has no block-entity-data component or is missing a frequency.
     */
    public static CompoundTag fromTickerItem(ItemStack tickerStack) {
        @SuppressWarnings("null")
        CustomData blockEntityData = tickerStack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (blockEntityData == null) {
            return null;
        }
        @SuppressWarnings("null")
        CompoundTag source = blockEntityData.copyTag();
        return copyTickerNetworkState(source);
    }

    /** Return a compound containing only the network-related fields from {@code tickerTag}. */
    public static CompoundTag copyTickerNetworkState(CompoundTag tickerTag) {
        // Returns null for a null tag. A Freq that is not stored as a UUID counts as missing.
        if (tickerTag == null || !tickerTag.hasUUID("Freq")) {
            return null;
        }
        CompoundTag out = new CompoundTag();
        // Freq is always in the result. Other keys are copied only when present, so missing ones
        // stay missing.
        out.putUUID("Freq", tickerTag.getUUID("Freq"));
        copyIfPresent(tickerTag, out, "Categories");
        copyIfPresent(tickerTag, out, "ReceivedPayments");
        copyIfPresent(tickerTag, out, "HiddenCategories");
        copyIfPresent(tickerTag, out, "PreviousAddress");
        return out;
    }

    /**
     * Extract the {@code BLOCK_ENTITY_DATA} component on a keeper item. Returns {@code null} if
     * the item has no block-entity-data component or is missing a frequency.
     */
    public static CompoundTag fromKeeperItem(ItemStack keeperStack) {
        @SuppressWarnings("null")
        CustomData blockEntityData = keeperStack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (blockEntityData == null) {
            return null;
        }
        @SuppressWarnings("null")
        CompoundTag source = blockEntityData.copyTag();
        // Unlike the ticker path, the whole tag is returned, not the network subset.
        if (!source.hasUUID("Freq")) {
            return null;
        }
        return source;
    }

    private static void copyIfPresent(CompoundTag from, CompoundTag to, String key) {
        if (from.contains(key)) {
            to.put(key, from.get(key));
        }
    }
}
