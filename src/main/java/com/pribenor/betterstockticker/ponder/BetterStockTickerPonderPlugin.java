/*
 * Registers Ponder tutorial scenes for the mod. Each of four components gets one storyboard, built
 * by a method in BetterStockTickerPonderScenes: the Stock Keeper block, Create's Stock Ticker and
 * Blaze Burner blocks, and the keeper NPC item. Every storyboard wraps the plain scene in a
 * CreateSceneBuilder so the scene code can use Create's extra builder methods.
 */
package com.pribenor.betterstockticker.ponder;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;
import com.pribenor.betterstockticker.ModBlocks;
import com.pribenor.betterstockticker.ModItems;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class BetterStockTickerPonderPlugin implements PonderPlugin {
    /**
     * All four storyboards use this one schematic, so each scene starts from the same base
     * structure and places its own blocks on top of it.
     */
    private static final String SHARED_SCENE = "shared/base";

    @Override
    public String getModId() {
        return "betterstockticker";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Blocks and items live in separate registries, so the block components are keyed through
        // BuiltInRegistries.BLOCK and the NPC item through BuiltInRegistries.ITEM.
        helper.forComponents(new ResourceLocation[]{BuiltInRegistries.BLOCK.getKey(ModBlocks.STOCK_KEEPER.get())})
            .addStoryBoard(
                SHARED_SCENE,
                (scene, select) -> BetterStockTickerPonderScenes.stockKeeper(new CreateSceneBuilder(scene), select)
            );
        helper.forComponents(new ResourceLocation[]{BuiltInRegistries.BLOCK.getKey(AllBlocks.STOCK_TICKER.get())})
            .addStoryBoard(
                SHARED_SCENE,
                (scene, select) -> BetterStockTickerPonderScenes.stockTickerImprovements(new CreateSceneBuilder(scene), select)
            );
        helper.forComponents(new ResourceLocation[]{BuiltInRegistries.BLOCK.getKey(AllBlocks.BLAZE_BURNER.get())})
            .addStoryBoard(
                SHARED_SCENE,
                (scene, select) -> BetterStockTickerPonderScenes.blazeBurnerVerticalKeeper(new CreateSceneBuilder(scene), select)
            );
        helper.forComponents(new ResourceLocation[]{BuiltInRegistries.ITEM.getKey(ModItems.STOCK_KEEPER_NPC.get())})
            .addStoryBoard(
                SHARED_SCENE,
                (scene, select) -> BetterStockTickerPonderScenes.stockKeeperNpc(new CreateSceneBuilder(scene), select)
            );
    }
}
