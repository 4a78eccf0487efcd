package com.pribenor.betterstockticker.advancement;

import com.mojang.serialization.Codec;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Burners on both sides of a stock ticker, awarded by BlazeBurnerBlockEntityMixin. It has no conditions.
 */
public class UpTickTrigger extends SimpleCriterionTrigger<UpTickTrigger.TriggerInstance> {
    public static final UpTickTrigger INSTANCE = new UpTickTrigger();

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
