/*
 * Checks that the mod's creative tab is titled Better Stock Ticker and lists exactly the stock
 * keeper, the incomplete NPC, the NPC item and the two hats, in that order; comparing whole lists
 * makes both the order and the absence of extra items part of the check.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.host.Launcher;

class CreativeTabTest {
    @Test
    void tabListsTheModsItemsInOrderUnderItsTitle() throws Exception {
        Launcher.start();
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        assertEquals("Better Stock Ticker", tab.getDisplayName().getString());
        assertEquals(List.of(ModItems.STOCK_KEEPER.get(), ModItems.INCOMPLETE_STOCK_KEEPER_NPC.get(), ModItems.STOCK_KEEPER_NPC.get(),
                ModItems.TRAIN_HAT.get(), ModItems.LOGISTICS_HAT.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
