/*
 * Exposes each stock keeper block entity's received-payments handler as its item handler
 * capability, returning the same handler whatever side context is asked for.
 */
package com.pribenor.betterstockticker;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class ModCapabilities {
    private ModCapabilities() {
    }

    public static void register(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntityTypes.STOCK_KEEPER.get(),
                (blockEntity, context) -> blockEntity.getReceivedPaymentsHandler()
        );
    }
}
