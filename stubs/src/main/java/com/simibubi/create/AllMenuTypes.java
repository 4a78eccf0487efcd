// Stand-in for Create's AllMenuTypes: the stock keeper request and category menus.
package com.simibubi.create;

import com.simibubi.create.content.logistics.stockTicker.StockKeeperCategoryMenu;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperCategoryScreen;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;
import com.simibubi.create.foundation.data.CreateEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

/**
 * Each factory reads its own entry back through get(), so menus need the entry to exist first; the
 * empty register() only makes the class load.
 */
public class AllMenuTypes {
    public static final CreateEntry<MenuType<StockKeeperRequestMenu>> STOCK_KEEPER_REQUEST = new CreateEntry<>(
            BuiltInRegistries.MENU, "stock_keeper_request", IMenuTypeExtension.create(
                    (id, inv, buf) -> new StockKeeperRequestMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), id, inv, buf)));
    public static final CreateEntry<MenuType<StockKeeperCategoryMenu>> STOCK_KEEPER_CATEGORY = new CreateEntry<>(
            BuiltInRegistries.MENU, "stock_keeper_category", IMenuTypeExtension.create(
                    (id, inv, buf) -> new StockKeeperCategoryMenu(AllMenuTypes.STOCK_KEEPER_CATEGORY.get(), id, inv, buf)));

    static void register() {
    }

    // Create's screens for its menus, bound on the client.
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(STOCK_KEEPER_REQUEST.get(), StockKeeperRequestScreen::new);
        event.register(STOCK_KEEPER_CATEGORY.get(), StockKeeperCategoryScreen::new);
    }
}
