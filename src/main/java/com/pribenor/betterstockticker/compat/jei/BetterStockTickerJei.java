/*
 * Registers a JEI plugin that adds one recipe, built by StockKeeperUpgradeRecipes.create(), under
 * the recipe type keyed create:item_application.
 */
package com.pribenor.betterstockticker.compat.jei;

import com.simibubi.create.content.kinetics.deployer.ItemApplicationRecipe;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI integration for Better Stock Ticker.
 */
@JeiPlugin
public class BetterStockTickerJei implements IModPlugin {

    /**
     * Built from the same namespace and path as Create's item application type. JEI identifies
     * recipe types by this id, so the added recipe is listed by whichever category registers it.
     */
    public static final RecipeType<RecipeHolder<ItemApplicationRecipe>> CREATE_ITEM_APPLICATION =
        RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("create", "item_application"));

    @Override
    public ResourceLocation getPluginUid() {
        // Plugin id under the mod's own namespace, which JEI uses to tell plugins apart.
        return ResourceLocation.fromNamespaceAndPath("betterstockticker", "jei");
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(CREATE_ITEM_APPLICATION, List.of(StockKeeperUpgradeRecipes.create()));
    }
}
