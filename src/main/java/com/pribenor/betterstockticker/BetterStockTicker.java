/*
 * Wires the mod into the loader at startup: the constructor hands each registry holder class the
 * mod event bus, attaches listeners for capabilities, entity attributes and the raw registry
 * event, and subscribes this instance to the game event bus. Two advancement triggers go straight
 * into the vanilla trigger-type registry instead of through a deferred register, guarded by a
 * static flag. Client-only mixins are added only on the client distribution.
 */
package com.pribenor.betterstockticker;

import com.mojang.logging.LogUtils;
import com.pribenor.betterstockticker.advancement.CraftStockKeeperTrigger;
import com.pribenor.betterstockticker.advancement.UpTickTrigger;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixins;

@Mod(BetterStockTicker.MODID)
public class BetterStockTicker {
    public static final String MODID = "betterstockticker";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Shared static set backed by a ConcurrentHashMap, so it can be added to and checked from more
     * than one thread without extra locking.
     */
    public static final Set<String> UP_TICK_SETUPS_HANDLED = ConcurrentHashMap.newKeySet();

    // Ensures the advancement triggers are registered only once
    private static boolean registered = false;

    /**
     * Each register call only attaches a deferred register to the mod bus; entries are created
     * later when the loader fires RegisterEvent, so the order of these calls does not decide
     * registration order. Registering this instance on NeoForge.EVENT_BUS is what lets
     * onServerStarting receive game events.
     */
    public BetterStockTicker(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModBlockEntityTypes.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModArmorMaterials.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        modEventBus.addListener(ModCapabilities::register);
        modEventBus.addListener(this::onRegister);
        modEventBus.addListener(this::registerEntityAttributes);
        NeoForge.EVENT_BUS.register(this);

        // The client mixin config is added only on the client distribution, so a dedicated server
        // never tries to apply client-side mixins.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            loadClientMixinConfig();
        }
    }

    private static void loadClientMixinConfig() {
        Mixins.addConfiguration("betterstockticker.mixins.client.json");
    }

    /**
     * Living entity types need an attribute set before they can be spawned; this supplies the
     * NPC's from its own builder.
     */
    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntityTypes.STOCK_KEEPER_NPC.get(), StockKeeperNpcEntity.createAttributes().build());
    }

    /**
     * RegisterEvent fires once per registry, so every firing is logged but only the trigger-type
     * one proceeds, and the static flag stops a second pass from registering the same two ids
     * again.
     */
    private void onRegister(RegisterEvent event) {
        LOGGER.info("BETTERSTOCKTICKER: onRegister fired, registry={}", event.getRegistry().key().location());
        // Only use RegisterEvent for the trigger type registry — item registration goes through DeferredRegister/ITEMS
        if (!registered && event.getRegistry().key().location().equals(BuiltInRegistries.TRIGGER_TYPES.key().location())) {
            // Ids come out as betterstockticker:up_tick and betterstockticker:craft_stock_keeper,
            // the names advancement JSON must use for these criteria.
            ResourceLocation upTickId = ResourceLocation.fromNamespaceAndPath(MODID, "up_tick");
            Registry.register(BuiltInRegistries.TRIGGER_TYPES, upTickId, UpTickTrigger.INSTANCE);
            LOGGER.info("BETTERSTOCKTICKER: Registered up_tick trigger at {}", upTickId);

            ResourceLocation craftId = ResourceLocation.fromNamespaceAndPath(MODID, "craft_stock_keeper");
            Registry.register(BuiltInRegistries.TRIGGER_TYPES, craftId, CraftStockKeeperTrigger.INSTANCE);
            LOGGER.info("BETTERSTOCKTICKER: Registered craft_stock_keeper trigger at {}", craftId);

            registered = true;
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Create: Better Stock Ticker server starting!");
    }
}
