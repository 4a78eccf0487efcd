// Stand-in for Create's main class: registers Create's own content into the built-in registries.
package com.simibubi.create;

import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForge;

public class Create {
    public static final String ID = "create";

    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    // Loading each class registers its entries, in this order (items need blocks, block entity types need blocks).
    public static void init() {
        AllBlocks.register();
        AllItems.register();
        AllBlockEntityTypes.register();
        AllEntityTypes.register();
        AllMenuTypes.register();
        AllSoundEvents.register();
        NeoForge.EVENT_BUS.addListener(StockTickerInteractionHandler::interactWithLogisticsManager);
    }
}
