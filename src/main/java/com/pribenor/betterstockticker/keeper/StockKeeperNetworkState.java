/*
 * Pulls stock network state out of the block entity data stored on items. For a ticker item it
 * builds a new tag with the "Freq" UUID plus up to four optional keys, while for a keeper item it
 * returns the whole data tag as it is. Both return null when the item has no data or no "Freq"
 * UUID, so null means there is no network to use.
 */
package com.pribenor.betterstockticker.keeper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StockKeeperNetworkState {

  private StockKeeperNetworkState() {}

  public static CompoundTag fromTickerItem(ItemStack tickerStack) {
    CustomData data = tickerStack.get(DataComponents.BLOCK_ENTITY_DATA);
    if (data == null) {
      return null;
    }
    return copyTickerNetworkState(data.copyTag());
  }

  public static CompoundTag copyTickerNetworkState(CompoundTag tickerTag) {
    if (tickerTag == null || !tickerTag.hasUUID("Freq")) {
      return null;
    }
    CompoundTag keeperTag = new CompoundTag();
    // "Freq" is required, while the other four keys are copied only when present, so an absent key
    // stays absent in the result instead of being written empty.
    keeperTag.putUUID("Freq", tickerTag.getUUID("Freq"));
    copyIfPresent(tickerTag, keeperTag, "Categories");
    copyIfPresent(tickerTag, keeperTag, "ReceivedPayments");
    copyIfPresent(tickerTag, keeperTag, "HiddenCategories");
    copyIfPresent(tickerTag, keeperTag, "PreviousAddress");
    return keeperTag;
  }

  public static CompoundTag fromKeeperItem(ItemStack keeperStack) {
    CustomData data = keeperStack.get(DataComponents.BLOCK_ENTITY_DATA);
    if (data == null) {
      return null;
    }
    CompoundTag tag = data.copyTag();
    // A keeper item's data counts as network state only when it holds a frequency UUID.
    if (!tag.hasUUID("Freq")) {
      return null;
    }
    return tag;
  }

  private static void copyIfPresent(CompoundTag from, CompoundTag to, String key) {
    if (from.contains(key)) {
      to.put(key, from.get(key));
    }
  }
}
