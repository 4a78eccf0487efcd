/*
 * Checks that the mod's Ponder storyboards are registered and play to the end. One storyboard is
 * played each for the stock keeper block, Create's stock ticker and blaze burner, and the stock
 * keeper NPC item. Each scene's text steps are counted and matched by the start of their first and
 * last text, the 5 by 5 stone base plate is checked, and then the blocks or entity each story
 * places are checked.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.simibubi.create.AllBlocks;
import java.util.List;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.StoryBoardEntry;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.host.Launcher;

class PonderTest {
    // Plays the one storyboard of a component on the shared base; checks its texts (count, first, last) and the base plate.
    private static PonderScene play(ResourceLocation component, int texts, String first, String last) {
        // Exactly one storyboard is expected per component; the component id is the failure
        // message so the wrong one can be told apart.
        List<StoryBoardEntry> boards = PonderIndex.getStoryBoards(component);
        assertEquals(1, boards.size(), component.toString());
        PonderScene scene = PonderIndex.play(boards.get(0));
        // Only instructions whose type is "text" are kept, in order, so the first and last entries
        // are the scene's opening and closing captions.
        List<String> shown = scene.instructions.stream().filter(i -> i.get("type").equals("text")).map(i -> (String) i.get("text")).toList();
        assertEquals(texts, shown.size());
        assertTrue(shown.get(0).startsWith(first) && shown.get(texts - 1).startsWith(last), shown.toString());
        // Stone at both (0, 0, 0) and (4, 0, 4) with air at (5, 0, 5) shows the shared base covers
        // x and z 0 to 4 and no further.
        assertSame(Blocks.STONE, block(scene, 0, 0, 0));
        assertSame(Blocks.STONE, block(scene, 4, 0, 4));
        assertSame(Blocks.AIR, block(scene, 5, 0, 5));
        return scene;
    }

    private static Block block(PonderScene scene, int x, int y, int z) {
        return scene.world.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void storyboardsPlayToTheirEndOnTheSharedBase() throws Exception {
        // The game must be started before the Ponder index can register its scenes.
        Launcher.start();
        PonderIndex.registerAll();
        PonderScene keeper = play(BuiltInRegistries.BLOCK.getKey(ModBlocks.STOCK_KEEPER.get()), 3, "Stock Keepers are", "Shift + right-click to edit");
        assertSame(ModBlocks.STOCK_KEEPER.get(), block(keeper, 2, 1, 2));

        PonderScene ticker = play(BuiltInRegistries.BLOCK.getKey(AllBlocks.STOCK_TICKER.get()), 7, "Create: Better", "The Stock Keeper combines");
        assertSame(ModBlocks.STOCK_KEEPER.get(), block(ticker, 2, 1, 2));
        // The ticker story stacks blaze burners at y 0 and y 2, with the keeper between them at y
        // 1.
        assertSame(AllBlocks.BLAZE_BURNER.get(), block(ticker, 2, 2, 2));
        assertSame(AllBlocks.BLAZE_BURNER.get(), block(ticker, 2, 0, 2));

        PonderScene blaze = play(BuiltInRegistries.BLOCK.getKey(AllBlocks.BLAZE_BURNER.get()), 3, "Blaze Burners can", "The same works");
        assertSame(AllBlocks.STOCK_TICKER.get(), block(blaze, 2, 1, 2));
        assertSame(AllBlocks.BLAZE_BURNER.get(), block(blaze, 2, 0, 2));

        PonderScene npc = play(BuiltInRegistries.ITEM.getKey(ModItems.STOCK_KEEPER_NPC.get()), 7, "Stock Keeper NPCs", "Pose presets");
        assertSame(AllBlocks.STOCK_TICKER.get(), block(npc, 2, 1, 2));
        // The NPC story places its entity at x 3.5, y 1.0, resting on the base plate.
        StockKeeperNpcEntity entity = (StockKeeperNpcEntity) npc.world.getAllEntities().get(0);
        assertEquals(3.5, entity.getX());
        assertEquals(1.0, entity.getY());
    }
}
