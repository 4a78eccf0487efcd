// Stand-in for Minecraft's SimpleCriterionTrigger: awards every loaded advancement criterion using this trigger whose instance matches.
package net.minecraft.advancements.critereon;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        ResourceLocation id = BuiltInRegistries.TRIGGER_TYPES.getKey(this);
        if (id == null) return;
        // Goes through every loaded advancement and decodes conditions on each call; in Minecraft,
        // a trigger checks only the listeners registered for the player's incomplete criteria,
        // whose instances were decoded when advancements loaded.
        for (AdvancementHolder holder : player.getServer().getAdvancements().getAllAdvancements()) {
            for (Map.Entry<String, Advancement.Criterion> c : holder.value().criteria().entrySet()) {
                if (c.getValue().trigger().equals(id) && predicate.test(codec().decode(c.getValue().conditions())))
                    player.getAdvancements().award(holder, c.getKey());
            }
        }
    }

    public interface SimpleInstance {}
}
