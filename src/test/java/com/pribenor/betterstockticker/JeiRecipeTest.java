/*
 * Loads the JEI plugins found at startup and checks that Create's item application category holds
 * exactly one recipe, the upgrade: a stock ticker as the first ingredient and a blaze burner as
 * the second, giving only the stock keeper item.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.deployer.ItemApplicationRecipe;
import java.util.List;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.JeiRuntime;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.junit.jupiter.api.Test;
import standin.host.Launcher;

class JeiRecipeTest {
    @Test
    void jeiShowsTheUpgradeUnderCreatesItemApplication() throws Exception {
        // The category is looked up by Create's item_application id, so a count of 1 means no
        // other application recipe is registered here.
        JeiRuntime jei = JeiRuntime.load(Launcher.start().scan().jeiPlugins);
        List<RecipeHolder<ItemApplicationRecipe>> recipes = jei.getRecipes(
                RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("create", "item_application")));
        assertEquals(1, recipes.size());
        ItemApplicationRecipe recipe = recipes.get(0).value();
        // Ingredient order matters: index 0 is the block being worked on and index 1 is the item
        // applied to it.
        assertTrue(recipe.ingredients.get(0).test(AllBlocks.STOCK_TICKER.asStack()));
        assertTrue(recipe.ingredients.get(1).test(AllBlocks.BLAZE_BURNER.asStack()));
        assertEquals(List.of(ModItems.STOCK_KEEPER.get()), recipe.results.stream().map(s -> s.getItem()).toList());
    }
}
