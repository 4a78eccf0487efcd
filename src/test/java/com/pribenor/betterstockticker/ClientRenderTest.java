/*
 * Checks drawing against a started client and server. It covers the stock keeper block's blaze
 * head with its goggles, hats, clipboard and player-named head, the head's turning on each tick,
 * fallback models after resource reloads, the NPC's skin, arm width, pose and offset, and the
 * search-area box. Block entities are drawn through the dispatcher into a fresh buffer source. The
 * tests read back the vertices grouped by render type and compare counts and extents with values
 * worked out from model sizes. Each test places its blocks and entities at its own coordinates so
 * they do not overlap.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.ToDoubleFunction;
import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Rotations;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.host.Actions;
import standin.host.Launcher;

class ClientRenderTest {
    /**
     * The slim default skin, which the NPC tests expect whenever an owner name yields no skin of
     * its own.
     */
    static final ResourceLocation SUNNY = ResourceLocation.withDefaultNamespace("textures/entity/player/slim/sunny.png");
    /**
     * Farthest x a player model reaches, in blocks: half the body (4 px) plus an arm of 3 px for
     * slim or 4 px for wide plus the 0.25 px sleeve, so (4 + 3 + 0.25) / 16 and (4 + 4 + 0.25) /
     * 16.
     */
    static final double SLIM = 7.25 / 16, WIDE = 8.25 / 16;
    static Launcher.Started s;
    static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        s = Launcher.start();
        mc = s.minecraft();
    }

    static StockKeeperBlockEntity keeper(BlockPos pos) {
        s.serverLevel().setBlockAndUpdate(pos, ModBlocks.STOCK_KEEPER.get().defaultBlockState());
        return (StockKeeperBlockEntity) s.serverLevel().getBlockEntity(pos);
    }

    // one frame as the level draws it, in block-local space
    static BufferSource draw(StockKeeperBlockEntity be) {
        BufferSource b = new BufferSource();
        PoseStack pose = new PoseStack();
        var cam = mc.gameRenderer.getMainCamera().getPosition();
        pose.translate(cam.x - be.getBlockPos().getX(), cam.y - be.getBlockPos().getY(), cam.z - be.getBlockPos().getZ());
        mc.getBlockEntityRenderDispatcher().render(be, 1F, pose, b);
        return b;
    }

    static List<Vertex> of(BufferSource b, String type) {
        // Render types print as "RenderType[name:...", so a prefix match gathers every buffer of
        // one kind whatever texture each one binds.
        return b.buffers.entrySet().stream().filter(e -> e.getKey().toString().startsWith("RenderType[" + type))
                .flatMap(e -> e.getValue().vertices.stream()).toList();
    }

    static double max(List<Vertex> v, ToDoubleFunction<Vertex> axis) {
        return v.stream().mapToDouble(axis).max().orElse(0);
    }

    static double ext(List<Vertex> v, ToDoubleFunction<Vertex> axis) {
        // Span along one axis: the highest value plus the highest negated value, that is max minus
        // min; an empty list gives 0.
        return max(v, axis) + max(v, x -> -axis.applyAsDouble(x));
    }

    // x width of the 8 px head cube turned by yaw
    static double width(double yaw) {
        // A half-block square turned by yaw spans 0.5 × (|cos| + |sin|) across x: 0.5 at yaw 0,
        // and about 0.707 at 45 degrees.
        return 0.5 * (Math.abs(Math.cos(yaw)) + Math.abs(Math.sin(yaw)));
    }

    @Test
    void keeperDrawsItsBlazeHead() {
        var drawn = draw(keeper(new BlockPos(0, 64, 0)));
        // A cube is 6 faces of 4 vertices, so 24 cutout vertices in the only buffer used means the
        // blaze head alone.
        assertEquals(24, of(drawn, "cutout").size());
        assertEquals(1, drawn.buffers.size());
    }

    @Test
    void gogglesHatsClipboardAndNamedHead() {
        var be = keeper(new BlockPos(10, 64, 0));
        be.blazeHeadLocked = true;
        be.goggles = true;
        // Goggles add a second 24-vertex cube to the cutout vertices.
        assertEquals(48, of(draw(be), "cutout").size());
        be.goggles = false;
        be.blazeHat = 1;
        double train = ext(of(draw(be), "hat"), v -> v.y);
        be.blazeHat = 2;
        // Hat 1 must be over 0.15 tall, and hat 2 must be more than 0.05 taller than hat 1.
        assertTrue(train > 0.15 && ext(of(draw(be), "hat"), v -> v.y) > train + 0.05);
        be.blazeHat = 0;
        be.clipboard = 1;
        // Vertices 24 to 47 are the clipboard; its lowest z is 1/16 for style 1 and 14/16 for
        // style 2.
        assertEquals(-1 / 16.0, max(of(draw(be), "cutout").subList(24, 48), v -> -v.z), 1e-5);
        be.clipboard = 2;
        assertEquals(-14 / 16.0, max(of(draw(be), "cutout").subList(24, 48), v -> -v.z), 1e-5);
        be.clipboard = 0;
        be.blazeHeadName = "Someone";
        var drawn = draw(be);
        // A named head uses the default skin of the offline UUID derived from that name, and it
        // replaces the blaze, so no cutout vertices remain.
        assertEquals(24, drawn.getBuffer(RenderType.entityCutoutNoCull(
                DefaultPlayerSkin.get(UUIDUtil.createOfflinePlayerUUID("Someone")).texture())).vertices.size());
        assertEquals(0, of(drawn, "cutout").size());
    }

    @Test
    void headTurnsOncePerTickUnlessLockedOrInPonder() {
        BlockPos pos = new BlockPos(20, 64, 0);
        var be = keeper(pos);
        // Eyes sit 1.62 above the feet, so this puts them level with the head, 4 blocks along +x
        // from its centre; the expected target yaw is -pi/2.
        s.localPlayer().setPos(pos.getX() + 4.5, pos.getY() + 0.625 - 1.62, pos.getZ() + 0.5);
        // The head closes 35% of the remaining gap each tick: step1 = -1.5708 × 0.35 ≈ -0.550, and
        // step2 = -0.550 + (-1.021 × 0.35) ≈ -0.907.
        double target = -Math.PI / 2, step1 = target * 0.35, step2 = step1 + (target - step1) * 0.35;
        assertEquals(width(step1), ext(of(draw(be), "cutout"), v -> v.x), 1e-4);
        // A second draw in the same tick must not turn the head further; only the tick moves it on
        // to step2.
        draw(be);
        Actions.tick(1);
        assertEquals(width(step2), ext(of(draw(be), "cutout"), v -> v.x), 1e-4);
        be.blazeHeadLocked = true;
        Actions.tick(1);
        draw(be);
        // While locked, the yaw stays at step2 through a tick and a draw.
        assertEquals(step2, be.blazeYaw, 1e-5);
        be.blazeHeadLocked = false;
        be.setLevel(new PonderLevel());
        // In a ponder level the head faces yaw 0 and the stored yaw is reset to 0.
        assertEquals(width(0), ext(of(draw(be), "cutout"), v -> v.x), 1e-5);
        assertEquals(0, be.blazeYaw);
    }

    @Test
    void missingModelsAndReloads() throws Exception {
        var be = keeper(new BlockPos(30, 64, 0));
        be.blazeHeadLocked = true;
        be.blazeHat = 1;
        // The real train hat model spans 0.375 across x.
        assertEquals(0.375, ext(of(draw(be), "hat"), v -> v.x), 1e-4);
        // reloaded without the file: the missing model, not the stale hat
        hidden("item/train_hat", () -> assertEquals(0.75, ext(of(draw(be), "hat"), v -> v.x), 1e-4));
        be.goggles = true;
        be.clipboard = 2;
        // With the blaze head model missing nothing is drawn at all, goggles and clipboard
        // included.
        hidden("block/stock_keeper_blaze", () -> assertEquals(0, draw(be).buffers.size()));
        // Once the file is restored, head, goggles and clipboard make three cubes: 3 × 24 = 72.
        assertEquals(72, of(draw(be), "cutout").size());
    }

    /**
     * Moves the model file aside and reloads, runs the check, then moves the file back and reloads
     * again in finally, so a failing check cannot leave the resources short a model.
     */
    static void hidden(String model, Runnable check) throws Exception {
        Path file = Path.of(ClientRenderTest.class.getResource("/assets/betterstockticker/models/" + model + ".json").toURI());
        Files.move(file, file.resolveSibling("hidden"));
        try {
            Actions.reloadClientResources();
            check.run();
        } finally {
            Files.move(file.resolveSibling("hidden"), file);
            Actions.reloadClientResources();
        }
    }

    static StockKeeperNpcEntity npc(BlockPos pos, String skin) {
        StockKeeperNpcEntity npc = ModEntityTypes.STOCK_KEEPER_NPC.get().create(s.serverLevel());
        npc.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Turning the idle animation off keeps the pose fixed, so vertex extents are the same on
        // every draw.
        npc.setIdleAnimation(false);
        npc.setSkinOwner(skin);
        s.serverLevel().addFreshEntity(npc);
        return npc;
    }

    static List<Vertex> draw(StockKeeperNpcEntity npc, ResourceLocation skin) {
        BufferSource b = new BufferSource();
        mc.getEntityRenderDispatcher().render(npc, 0, 0, 0, 0F, 1F, new PoseStack(), b, 0xF000F0);
        // An NPC with nothing on its head must fill exactly one buffer, the one bound to the
        // expected skin.
        assertEquals(1, b.buffers.size());
        return b.buffers.get(RenderType.entityCutoutNoCull(skin)).vertices;
    }

    static double mid(List<Vertex> v) {
        // Midpoint along x, (max + min) / 2, written as max minus the highest negated value.
        return (max(v, x -> x.x) - max(v, x -> -x.x)) / 2;
    }

    @Test
    void npcIsDrawnWithSkinModelPoseAndOffset() {
        BlockPos pos = new BlockPos(0, 64, 40);
        var npc = npc(pos, "");
        var plain = draw(npc, SUNNY);
        assertEquals(SLIM, max(plain, v -> v.x), 1e-5);
        npc.setPartPose(StockKeeperNpcEntity.Part.RIGHT_ARM, new Rotations(-90, 0, 0));
        // An arm rotated -90 degrees about x reaches forward past 0.6 along z.
        assertTrue(max(draw(npc, SUNNY), v -> v.z) > 0.6);
        npc.setPositionOffset(new StockKeeperNpcOffset(0.5f, 0, 0));
        assertEquals(0.5, mid(draw(npc, SUNNY)), 1e-5);

        // the request screen's background draws it without the offset
        s.serverLevel().setBlockAndUpdate(pos.east(), AllBlocks.STOCK_TICKER.get().defaultBlockState());
        // The ticker just east of the NPC is its single linked ticker, so a plain click opens that
        // ticker's request screen.
        Actions.rightClickEntity(npc, InteractionHand.MAIN_HAND);
        var screen = assertInstanceOf(StockKeeperRequestScreen.class, mc.screen);
        GuiGraphics shifted = new GuiGraphics(), unshifted = new GuiGraphics();
        screen.render(shifted, 0, 0, 1F);
        // Drawing the background must leave the skip flag cleared afterwards.
        assertFalse(npc.isSkipRenderOffset());
        npc.setPositionOffset(StockKeeperNpcOffset.ZERO);
        screen.render(unshifted, 0, 0, 1F);
        var b = unshifted.bufferSource().getBuffer(RenderType.entityCutoutNoCull(SUNNY)).vertices;
        assertTrue(b.size() > 0);
        // The midpoint is the same with and without the offset, which shows that the background
        // ignores it.
        assertEquals(mid(b), mid(shifted.bufferSource().getBuffer(RenderType.entityCutoutNoCull(SUNNY)).vertices), 1e-4);
        mc.player.closeContainer();
    }

    @Test
    void npcSkinsFollowTheOwnerName() throws Exception {
        assertEquals(SLIM, max(draw(npc(new BlockPos(10, 64, 40), "not a name!"), SUNNY), v -> v.x), 1e-5);
        var unknown = npc(new BlockPos(12, 64, 40), "Nobody42");
        // The unknown name may draw wide while its lookup runs, so the test polls up to 100 times,
        // 10 ms apart, until it settles on the slim default.
        for (int i = 0; i < 100 && max(draw(unknown, SUNNY), v -> v.x) > SLIM + 1e-5; i++) Thread.sleep(10);
        assertEquals(SLIM, max(draw(unknown, SUNNY), v -> v.x), 1e-5);

        var profile = s.serverPlayer().getGameProfile();
        PlayerSkin dev = DefaultPlayerSkin.get(profile.getId());
        var online = draw(npc(new BlockPos(14, 64, 40), profile.getName()), dev.texture());
        // The player's own name gets its default skin, with that skin's slim or wide model.
        assertEquals(dev.model() == PlayerSkin.Model.SLIM ? SLIM : WIDE, max(online, v -> v.x), 1e-5);
    }

    @Test
    void searchAreaAroundTheLookedAtTickerWhileHoldingTheEgg() {
        BlockPos ticker = new BlockPos(0, 64, 60);
        s.serverLevel().setBlockAndUpdate(ticker, AllBlocks.STOCK_TICKER.get().defaultBlockState());
        var player = s.localPlayer();
        // Yaw and pitch 0 face south, so from 1.5 blocks north with the eyes at the ticker's
        // centre height the crosshair hits the ticker.
        player.moveTo(ticker.getX() + 0.5, ticker.getY() + 0.5 - 1.62, ticker.getZ() - 1.5, 0, 0);
        var drawn = mc.renderBuffers().bufferSource().drawn;
        // Nothing is drawn without the egg in hand.
        Actions.renderLevelStage(Stage.AFTER_TRANSLUCENT_BLOCKS);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STOCK_KEEPER_NPC.get()));
        // With the egg in hand, a different stage still draws nothing.
        Actions.renderLevelStage(Stage.AFTER_ENTITIES);
        assertEquals(0, drawn.size());
        Actions.renderLevelStage(Stage.AFTER_TRANSLUCENT_BLOCKS);
        assertEquals(RenderType.lines(), drawn.get(0).renderType());
        // camera-relative: the camera is 1.5 blocks north of the ticker
        var box = drawn.get(0).vertices();
        // Ticker x 0 minus 4 is -4, and minus the camera's 0.5 gives -4.5; its far z edge 65 minus
        // the camera's 58.5 gives 6.5.
        assertEquals(4.5, max(box, v -> -v.x), 1e-4);
        assertEquals(6.5, max(box, v -> v.z), 1e-4);
        // Turned to face north, the crosshair misses the ticker and no second box is added.
        player.moveTo(player.getX(), player.getY(), player.getZ(), 180, 0);
        Actions.renderLevelStage(Stage.AFTER_TRANSLUCENT_BLOCKS);
        assertEquals(1, drawn.size());
    }
}
