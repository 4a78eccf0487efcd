/*
 * Builds in code the item application recipe that turns a stock ticker into a stock keeper, with
 * the blaze burner as the second required item. It is wrapped in a RecipeHolder so the JEI plugin
 * can list it.
 */
package com.pribenor.betterstockticker.compat.jei;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.deployer.ItemApplicationRecipe;
import com.simibubi.create.content.kinetics.deployer.ManualApplicationRecipe;
import com.pribenor.betterstockticker.ModBlocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class StockKeeperUpgradeRecipes {

    private StockKeeperUpgradeRecipes() {
    }

    /**
     * Each call builds a new recipe. ModBlocks.STOCK_KEEPER.get() is read at call time, so this
     * must run after the block is registered.
     */
    public static RecipeHolder<ItemApplicationRecipe> create() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("betterstockticker", "stock_keeper_upgrade");
        ItemApplicationRecipe recipe = new ItemApplicationRecipe.Builder(ManualApplicationRecipe::new, id)
            .require(AllBlocks.STOCK_TICKER.asItem())
            .require(AllBlocks.BLAZE_BURNER.asItem())
            .output(ModBlocks.STOCK_KEEPER.get().asItem())
            .build();
        // The holder reuses the builder's id, so the holder and the recipe share one id.
        return new RecipeHolder<>(id, recipe);
    }
}
