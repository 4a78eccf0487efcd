/*
 * Registers the stock keeper NPC entity type with its hitbox and network tracking settings.
 */
package com.pribenor.betterstockticker;

import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, BetterStockTicker.MODID);

    /**
     * Hitbox is 0.6 blocks wide and 1.8 tall; clients track it within 10 chunks and get position
     * updates every 3 ticks, and the MISC category keeps it out of natural mob spawning.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StockKeeperNpcEntity>> STOCK_KEEPER_NPC =
            ENTITY_TYPES.register("stock_keeper_npc", () -> EntityType.Builder
                    .of(StockKeeperNpcEntity::new, MobCategory.MISC)
                    .sized(0.6F, 1.8F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build("stock_keeper_npc"));

    private ModEntityTypes() {
    }

    public static void register(net.neoforged.bus.api.IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
