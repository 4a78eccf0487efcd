/*
 * Registers the two configuration menu types, one for the stock keeper mob and one for the NPC.
 */
package com.pribenor.betterstockticker;

import com.pribenor.betterstockticker.menu.StockKeeperMobConfigMenu;
import com.pribenor.betterstockticker.menu.StockKeeperNpcConfigMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, BetterStockTicker.MODID);

    /**
     * IMenuTypeExtension.create makes menu types whose client-side constructor also receives a
     * buffer of extra data written by the server when it opens the menu, so both menu classes need
     * a constructor taking that buffer.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<StockKeeperMobConfigMenu>> STOCK_KEEPER_MOB_CONFIG =
            MENUS.register("stock_keeper_mob_config",
                    () -> IMenuTypeExtension.create(StockKeeperMobConfigMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<StockKeeperNpcConfigMenu>> STOCK_KEEPER_NPC_CONFIG =
            MENUS.register("stock_keeper_npc_config",
                    () -> IMenuTypeExtension.create(StockKeeperNpcConfigMenu::new));

    private ModMenuTypes() {
    }

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
