package com.pribenor.betterstockticker.advancement;

import com.mojang.serialization.Codec;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * A stock ticker upgraded into a stock keeper, awarded by StockKeeperUpgrade. It has no conditions.
 */
public class CraftStockKeeperTrigger extends SimpleCriterionTrigger<CraftStockKeeperTrigger.TriggerInstance> {
    public static final CraftStockKeeperTrigger INSTANCE = new CraftStockKeeperTrigger();

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player) {
        trigger(player, instance -> true);
    }

    public record TriggerInstance() implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = Codec.unit(new TriggerInstance());
    }
}
