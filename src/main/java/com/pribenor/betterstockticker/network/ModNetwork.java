/*
 * Hooks into NeoForge's mod-bus payload registration to declare two server-bound play payloads:
 * one for seated keeper mob settings and one for keeper NPC settings. Each is bound to its type
 * id, its stream codec and its static handle method.
 */
package com.pribenor.betterstockticker.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "betterstockticker", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {
    private ModNetwork() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Using the mod id as the registrar namespace matches the namespace used in each payload's
        // TYPE id.
        PayloadRegistrar registrar = event.registrar("betterstockticker");

        registrar.playToServer(
            StockKeeperMobConfigPacket.TYPE,
            StockKeeperMobConfigPacket.STREAM_CODEC,
            (payload, context) -> StockKeeperMobConfigPacket.handle(payload, context)
        );
        registrar.playToServer(
            StockKeeperNpcConfigPacket.TYPE,
            StockKeeperNpcConfigPacket.STREAM_CODEC,
            (payload, context) -> StockKeeperNpcConfigPacket.handle(payload, context)
        );
    }
}
