/*
 * Builds the Ponder scenes registered by the plugin: one walkthrough each for the Stock Ticker
 * add-ons, Blaze Burners as vertical keepers, the Stock Keeper block and the keeper NPC. Every
 * scene calls beginScene first. It then alternates revealBlock to place and animate blocks in,
 * overlay outlines and control hints, and showText, which also advances the timeline by the text's
 * duration plus ten ticks. Because each step idles, statement order is playback order, so
 * reordering calls changes what the viewer sees and when.
 */
package com.pribenor.betterstockticker.ponder;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;
import com.pribenor.betterstockticker.ModBlocks;
import com.pribenor.betterstockticker.ModEntityTypes;
import com.pribenor.betterstockticker.ModItems;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ParrotPose;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BetterStockTickerPonderScenes {
    private BetterStockTickerPonderScenes() {
    }

    /**
     * Shared opening: a 5-wide base plate, a slightly shrunk and lowered view, and the ground
     * layer at y 0 animating upward into view, followed by a 10-tick pause before any scene
     * content.
     */
    private static void beginScene(CreateSceneBuilder scene, SceneBuildingUtil util) {
        scene.configureBasePlate(0, 0, 5);
        scene.scaleSceneView(0.925f);
        scene.setSceneOffsetY(-0.5f);
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(10);
    }

    /**
     * Shows a text bubble pointing at target for duration ticks and holds the timeline until it is
     * gone; with keyFrame true, that moment also becomes a key frame in the scene timeline.
     */
    private static void showText(CreateSceneBuilder scene, int duration, String text, Vec3 target, PonderPalette color, boolean keyFrame) {
        TextElementBuilder builder = scene.overlay()
            .showText(duration)
            .text(text)
            .colored(color)
            .placeNearTarget()
            .pointAt(target);

        if (keyFrame) {
            builder.attachKeyFrame();
        }

        // Idling 10 ticks past the text's lifetime leaves a gap between bubbles; for example,
        // duration 90 advances the scene by 100 ticks.
        scene.idle(duration + 10);
    }

    /**
     * The facing is fixed to south so every scene shows the ticker with the same orientation.
     */
    private static BlockState stockTickerState() {
        return AllBlocks.STOCK_TICKER.getDefaultState().setValue(StockTickerBlock.FACING, Direction.SOUTH);
    }

    /**
     * The heat level is fixed to KINDLED so every burner in these scenes shows the same heat
     * state.
     */
    private static BlockState blazeBurnerState() {
        return AllBlocks.BLAZE_BURNER.getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.KINDLED);
    }

    /**
     * Sets the block first and then animates that one position in, moving downward into place. The
     * same position can be revealed again later with a different state, which is how the Stock
     * Keeper upgrade is shown.
     */
    private static void revealBlock(CreateSceneBuilder scene, BlockPos pos, BlockState state) {
        Selection selection = scene.getScene().getSceneBuildingUtil().select().position(pos);
        scene.world().setBlocks(selection, state, false);
        scene.world().showSection(selection, Direction.DOWN);
    }

    /**
     * Walks through the ticker add-ons in order: a burner above, a seat with a parrot beside, a
     * burner below, and then the in-place upgrade into a Stock Keeper.
     */
    public static void stockTickerImprovements(CreateSceneBuilder scene, SceneBuildingUtil util) {
        scene.title("stock_ticker_improvements", "Create: Better Stock Ticker improvements");
        beginScene(scene, util);

        BlockPos ticker = util.grid().at(2, 1, 2);
        BlockPos blazeAbove = ticker.above();
        BlockPos seatBeside = ticker.east();
        Vec3 tickerCenter = util.vector().centerOf(ticker);

        revealBlock(scene, ticker, stockTickerState());
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, ticker, new AABB(ticker), 30);
        scene.idle(20);
        showText(
            scene,
            90,
            "Create: Better Stock Ticker adds more ways to assign Stock Keepers to a Stock Ticker",
            tickerCenter,
            PonderPalette.BLUE,
            true
        );

        revealBlock(scene, blazeAbove, blazeBurnerState());
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, blazeAbove, new AABB(blazeAbove), 30);
        showText(
            scene,
            90,
            "A Blaze Burner placed directly above or below counts as a Stock Keeper",
            util.vector().centerOf(blazeAbove),
            PonderPalette.GREEN,
            true
        );

        revealBlock(scene, seatBeside, AllBlocks.SEATS.get(DyeColor.BLUE).getDefaultState());
        // The parrot is created half a block above the seat's centre, and the two texts that
        // follow point at the same spot.
        Vec3 besideKeeper = util.vector().centerOf(seatBeside).add(0.0, 0.5, 0.0);
        scene.special().createBirb(besideKeeper, ParrotPose.FacePointOfInterestPose::new);
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, seatBeside, new AABB(seatBeside), 30);
        showText(
            scene,
            100,
            "Mobs in seats beside, above, or below also count, complete with the logistics hat",
            besideKeeper,
            PonderPalette.GREEN,
            true
        );
        showText(
            scene,
            100,
            "Shift + right-click a seated keeper mob to configure AI, look-at-player, sounds, and invulnerability",
            besideKeeper,
            PonderPalette.BLUE,
            false
        );

        // The upper burner is hidden before the lower one appears, so only one burner sits next to
        // the ticker at a time.
        scene.world().hideSection(util.select().position(blazeAbove), Direction.DOWN);
        scene.idle(10);

        revealBlock(scene, ticker.below(), blazeBurnerState());
        showText(
            scene,
            80,
            "The same works with a Blaze Burner placed below the ticker",
            util.vector().centerOf(ticker.below()),
            PonderPalette.GREEN,
            true
        );

        scene.world().hideSection(util.select().position(ticker.below()), Direction.UP);
        revealBlock(scene, blazeAbove, blazeBurnerState());
        scene.idle(10);

        // The control hint lasts 80 ticks but only 15 pass before the block swaps, so the hint is
        // still showing when the success effect plays.
        scene.overlay().showControls(util.vector().topOf(ticker), Pointing.DOWN, 80).rightClick().withItem(AllBlocks.BLAZE_BURNER.asStack());
        scene.idle(15);
        // Revealing the same position with the Stock Keeper state replaces the ticker in place,
        // which is how the upgrade is shown.
        revealBlock(scene, ticker, ModBlocks.STOCK_KEEPER.get().defaultBlockState().setValue(StockTickerBlock.FACING, Direction.SOUTH));
        scene.effects().indicateSuccess(ticker);
        showText(
            scene,
            100,
            "Right-click a Stock Ticker with a Blaze Burner to upgrade it into a Stock Keeper without losing the network link",
            tickerCenter,
            PonderPalette.GREEN,
            true
        );
        showText(
            scene,
            90,
            "The Stock Keeper combines ticker and keeper in one block: right-click to request, shift + right-click for categories",
            tickerCenter,
            PonderPalette.BLUE,
            false
        );
    }

    /**
     * Shows the same burner-above, then burner-below sequence as the improvements scene, without
     * the seat or upgrade steps.
     */
    public static void blazeBurnerVerticalKeeper(CreateSceneBuilder scene, SceneBuildingUtil util) {
        scene.title("blaze_burner_vertical", "Blaze Burners as vertical Stock Keepers");
        beginScene(scene, util);

        BlockPos ticker = util.grid().at(2, 1, 2);
        BlockPos blazeAbove = ticker.above();
        BlockPos blazeBelow = ticker.below();
        Vec3 tickerCenter = util.vector().centerOf(ticker);

        revealBlock(scene, ticker, stockTickerState());
        scene.idle(20);
        showText(
            scene,
            90,
            "Blaze Burners can act as Stock Keepers when placed beside, above, or below a Stock Ticker",
            tickerCenter,
            PonderPalette.BLUE,
            true
        );

        revealBlock(scene, blazeAbove, blazeBurnerState());
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, blazeAbove, new AABB(blazeAbove), 30);
        showText(
            scene,
            80,
            "A Blaze Burner above the ticker counts as its Stock Keeper",
            util.vector().centerOf(blazeAbove),
            PonderPalette.GREEN,
            true
        );

        // The upper burner is hidden first, so the two positions are shown as alternatives rather
        // than both at once.
        scene.world().hideSection(util.select().position(blazeAbove), Direction.DOWN);
        scene.idle(10);
        revealBlock(scene, blazeBelow, blazeBurnerState());
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, blazeBelow, new AABB(blazeBelow), 30);
        showText(
            scene,
            80,
            "The same works with a Blaze Burner placed below the ticker",
            util.vector().centerOf(blazeBelow),
            PonderPalette.GREEN,
            true
        );
    }

    /**
     * A short scene with a single Stock Keeper block and two control hints: a plain right-click
     * and a sneaking right-click.
     */
    public static void stockKeeper(CreateSceneBuilder scene, SceneBuildingUtil util) {
        scene.title("stock_keeper", "The Stock Keeper block");
        beginScene(scene, util);

        BlockPos keeper = util.grid().at(2, 1, 2);
        Vec3 keeperCenter = util.vector().centerOf(keeper);

        revealBlock(scene, keeper, ModBlocks.STOCK_KEEPER.get().defaultBlockState().setValue(StockTickerBlock.FACING, Direction.SOUTH));
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, keeper, new AABB(keeper), 30);
        scene.idle(20);
        showText(
            scene,
            90,
            "Stock Keepers are all-in-one logistics stations with a built-in blaze keeper",
            keeperCenter,
            PonderPalette.GREEN,
            true
        );
        // Each 70-tick hint starts together with an 80-tick text, so the hint disappears while its
        // text is still showing.
        scene.overlay().showControls(keeperCenter, Pointing.DOWN, 70).rightClick();
        showText(scene, 80, "Right-click to open the stock request UI", keeperCenter, PonderPalette.BLUE, false);
        scene.overlay().showControls(keeperCenter, Pointing.DOWN, 70).rightClick().whileSneaking();
        showText(scene, 80, "Shift + right-click to edit categories", keeperCenter, PonderPalette.BLUE, false);
    }

    /**
     * Shows a live NPC entity next to a ticker, then explains placing, linking, skins and the
     * config menu through texts and control hints.
     */
    public static void stockKeeperNpc(CreateSceneBuilder scene, SceneBuildingUtil util) {
        scene.title("stock_keeper_npc", "The Stock Keeper NPC");
        beginScene(scene, util);

        BlockPos ticker = util.grid().at(2, 1, 2);
        BlockPos npcBlock = ticker.east();
        BlockPos npcFloor = npcBlock.below();
        Vec3 tickerCenter = util.vector().centerOf(ticker);
        Vec3 npcCenter = util.vector().centerOf(npcBlock);

        revealBlock(scene, ticker, stockTickerState());
        scene.idle(10);

        // A stone floor goes below the NPC's block so the entity stands on something, and the
        // NPC's own block is set to air so the space it occupies is empty.
        revealBlock(scene, npcFloor, Blocks.STONE.defaultBlockState());
        revealBlock(scene, npcBlock, Blocks.AIR.defaultBlockState());
        scene.idle(10);

        // The entity is built inside the scene world callback from the mod's registered NPC type,
        // then positioned and configured before it is returned to the scene.
        scene.world().createEntity(world -> {
            StockKeeperNpcEntity npc =
                new StockKeeperNpcEntity(
                    ModEntityTypes.STOCK_KEEPER_NPC.get(),
                    world
                );
            // Adding 0.5 to x and z centres the NPC on its block while y stays at the block's
            // bottom; for example, block (3,1,2) puts it at (3.5, 1, 2.5).
            npc.setPos(npcBlock.getX() + 0.5, npcBlock.getY(), npcBlock.getZ() + 0.5);
            // A body and head yaw of 180 degrees turns the NPC to face north, toward negative z.
            npc.setYRot(180f);
            npc.setYHeadRot(180f);
            npc.setLookAtPlayer(true);
            npc.setIdleAnimation(true);
            npc.applyPreset(StockKeeperNpcPose.Preset.STANDING);
            return npc;
        });
        scene.idle(10);

        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, ticker, new AABB(ticker), 30);
        showText(
            scene,
            80,
            "Stock Keeper NPCs are fully customizable mobs that act as Stock Keepers",
            tickerCenter,
            PonderPalette.GREEN,
            true
        );
        // The hint shows the NPC item in hand on the ticker, matching the text about placing the
        // NPC from its item.
        scene.overlay().showControls(tickerCenter, Pointing.DOWN, 60).rightClick().withItem(ModItems.STOCK_KEEPER_NPC.get().getDefaultInstance());
        showText(
            scene,
            90,
            "Use the NPC spawn egg to place one — it links to an adjacent Stock Ticker automatically",
            tickerCenter,
            PonderPalette.BLUE,
            true
        );
        // A 40-tick outline on the NPC's own block marks the spot beside the ticker that the next
        // text describes.
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.GREEN, npcBlock, new AABB(npcBlock), 40);
        showText(
            scene,
            80,
            "The NPC must be placed on a block beside, above, or below a Stock Ticker to act as its keeper",
            npcCenter,
            PonderPalette.GREEN,
            true
        );
        showText(
            scene,
            80,
            "Like other keeper mobs, the NPC serves the linked ticker: requests, categories, and stock management",
            npcCenter,
            PonderPalette.BLUE,
            false
        );
        scene.overlay().showControls(npcCenter, Pointing.UP, 50).rightClick().withItem(Items.PLAYER_HEAD.getDefaultInstance());
        showText(
            scene,
            90,
            "Right-click with a player head, mob skull, or hat to give the NPC a custom look",
            npcCenter,
            PonderPalette.BLUE,
            true
        );
        scene.overlay().showControls(npcCenter, Pointing.UP, 50).rightClick().whileSneaking();
        showText(
            scene,
            100,
            "Shift + right-click a linked NPC to open the config menu — change poses, presets, position offset, skin, and display name",
            npcCenter,
            PonderPalette.BLUE,
            false
        );
        showText(
            scene,
            80,
            "Pose presets include Standing, Crouching, Wave, Pointing, Sitting, and Thinking — or fine-tune each body part individually",
            npcCenter,
            PonderPalette.BLUE,
            false
        );
    }

}
