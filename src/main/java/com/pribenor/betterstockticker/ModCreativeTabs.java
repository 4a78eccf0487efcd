/*
 * Registers the mod's single creative tab, titled from a translation key and using the stock
 * keeper block as its icon.
 */
package com.pribenor.betterstockticker;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, BetterStockTicker.MODID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.betterstockticker.main"))
                    .icon(() -> new ItemStack(ModBlocks.STOCK_KEEPER.get()))
                    .displayItems((parameters, output) -> {
                        output.accept(ModBlocks.STOCK_KEEPER.get());
                        output.accept(ModItems.INCOMPLETE_STOCK_KEEPER_NPC.get());
                        output.accept(ModItems.STOCK_KEEPER_NPC.get());
                        output.accept(ModItems.TRAIN_HAT.get());
                        output.accept(ModItems.LOGISTICS_HAT.get());
                    })
                    .build());

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
