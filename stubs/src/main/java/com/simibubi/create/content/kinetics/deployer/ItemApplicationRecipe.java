// Stand-in for Create's ItemApplicationRecipe: an item applied to a block-like ingredient gives results.
package com.simibubi.create.content.kinetics.deployer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * Holds id, ingredients and results from Builder, whose build() copies its lists unmodifiably;
 * unlike Create's recipe there is no processing-recipe base or keep-held-item option.
 */
public class ItemApplicationRecipe implements net.minecraft.world.item.crafting.Recipe<net.minecraft.world.item.crafting.RecipeInput> {
    public final ResourceLocation id;
    // The first ingredient is the target block, the second the held item.
    public final List<Ingredient> ingredients;
    public final List<ItemStack> results;

    public ItemApplicationRecipe(Params params) {
        this.id = params.id();
        this.ingredients = params.ingredients();
        this.results = params.results();
    }

    public record Params(ResourceLocation id, List<Ingredient> ingredients, List<ItemStack> results) {
    }

    public interface Factory<R extends ItemApplicationRecipe> {
        R create(Params params);
    }

    public static class Builder<R extends ItemApplicationRecipe> {
        private final Factory<R> factory;
        private final ResourceLocation id;
        private final List<Ingredient> ingredients = new ArrayList<>();
        private final List<ItemStack> results = new ArrayList<>();

        public Builder(Factory<R> factory, ResourceLocation id) {
            this.factory = factory;
            this.id = id;
        }

        public Builder<R> require(ItemLike item) {
            ingredients.add(Ingredient.of(item));
            return this;
        }

        public Builder<R> output(ItemLike item) {
            results.add(new ItemStack(item));
            return this;
        }

        public R build() {
            return factory.create(new Params(id, List.copyOf(ingredients), List.copyOf(results)));
        }
    }
}
