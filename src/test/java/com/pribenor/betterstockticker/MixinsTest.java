/*
 * Checks the mod's changes to Create's behaviour in a started game. It covers blaze burners
 * serving tickers and keepers from any side and the up-tick award, when the plain ticker's request
 * screen stays open, how that screen draws a linked NPC, the stock keeper's menus and bulk-order
 * keys, which hats seated or equipped mobs wear, and first-wins registration. After every test the
 * agent's error list must be empty, so a mixin that failed to apply fails whichever test ran.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.pribenor.betterstockticker.client.ModPartialModels;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllEntityTypes;
import com.simibubi.create.AllMenuTypes;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.equipment.hats.EntityHats;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperCategoryMenu;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.impl.registry.SimpleRegistryImpl;

import java.util.List;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Launcher;
import standin.host.MixinAgent;

class MixinsTest {
    /**
     * A bare mob type with player-like size, used as a generic seated keeper; the anonymous
     * subclass is needed because Mob is abstract.
     */
    private static final EntityType<Mob> MOB =
            EntityType.Builder.<Mob>of((t, l) -> new Mob(t, l) { }, MobCategory.CREATURE).sized(0.6f, 1.8f).build("mob");
    private static Launcher.Started s;
    private static ServerLevel level;
    private static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        s = Launcher.start();
        level = s.serverLevel();
        mc = s.minecraft();
    }

    @AfterEach
    void mixinsApplied() {
        assertEquals(List.of(), MixinAgent.ERRORS);
    }

    private static BlockPos put(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    /**
     * Seat and entity share the block centre, and both are added to the level before startRiding
     * links them.
     */
    private static <T extends Entity> T seat(T entity, BlockPos pos) {
        SeatEntity seat = new SeatEntity(AllEntityTypes.SEAT.get(), level);
        seat.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
        entity.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
        level.addFreshEntity(seat);
        level.addFreshEntity(entity);
        entity.startRiding(seat);
        return entity;
    }

    /**
     * Sets left Control and left Shift together, so each call fully states the modifiers for the
     * next scroll or click.
     */
    private static void keys(boolean ctrl, boolean shift) {
        InputConstants.setKeyDown(InputConstants.KEY_LCONTROL, ctrl);
        InputConstants.setKeyDown(InputConstants.KEY_LSHIFT, shift);
    }

    @Test
    void burnersServeTickersOnAnySideAndAwardUpTickForBoth() {
        // The plain ticker gets a burner on top and the keeper gets one on its side, four blocks
        // apart.
        put(0, 1, 0, AllBlocks.STOCK_TICKER.get());
        BlockPos top = put(0, 2, 0, AllBlocks.BLAZE_BURNER.get());
        put(4, 1, 0, ModBlocks.STOCK_KEEPER.get());
        BlockPos side = put(4, 1, 1, AllBlocks.BLAZE_BURNER.get());
        ServerPlayer player = s.serverPlayer();
        AdvancementHolder upTick = s.server().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath(BetterStockTicker.MODID, "up_tick"));
        Actions.tick(1);
        // After one tick both burners are flagged as serving a stock keeper, the top one and the
        // side one alike.
        assertTrue(((BlazeBurnerBlockEntity) level.getBlockEntity(top)).stockKeeper);
        assertTrue(((BlazeBurnerBlockEntity) level.getBlockEntity(side)).stockKeeper);
        assertFalse(player.getAdvancements().getOrStartProgress(upTick).isDone());
        // One burner is not enough for the award; a second one below the ticker puts burners on
        // both sides.
        put(0, 0, 0, AllBlocks.BLAZE_BURNER.get());
        Actions.tick(1);
        assertTrue(player.getAdvancements().getOrStartProgress(upTick).isDone());
        // The award must also be queued for sending to the client.
        assertTrue(player.getAdvancements().getSent().contains(upTick));
    }

    @Test
    void plainTickerScreenStaysOpenForAVerticalKeeperOnly() {
        BlockPos ticker = put(10, 1, 0, AllBlocks.STOCK_TICKER.get());
        BlockPos burner = put(10, 0, 0, AllBlocks.BLAZE_BURNER.get());
        // A mob seated above the ticker is its vertical keeper, and clicking the burner below
        // opens the request screen.
        Mob keeper = seat(MOB.create(level), ticker.above());
        Actions.tick(1);
        Actions.rightClickBlock(burner, Direction.UP, InteractionHand.MAIN_HAND);
        Screen screen = mc.screen;
        assertTrue(screen instanceof StockKeeperRequestScreen);
        // Removing only the burner keeps the screen open while the keeper remains; discarding the
        // keeper closes it on the next tick.
        level.setBlockAndUpdate(burner, Blocks.AIR.defaultBlockState());
        screen.tick();
        assertSame(screen, mc.screen);
        keeper.discard();
        screen.tick();
        assertNull(mc.screen);
    }

    @Test
    void plainTickerScreenDrawsItsLinkedNpcWithoutOffsetAndKeepsItsBurner() {
        put(20, 1, 0, AllBlocks.STOCK_TICKER.get());
        put(20, 0, 0, AllBlocks.BLAZE_BURNER.get());
        StockKeeperNpcEntity npc = new StockKeeperNpcEntity(ModEntityTypes.STOCK_KEEPER_NPC.get(), level);
        // One block east of the ticker the NPC links to it, so clicking the NPC opens that
        // ticker's request screen.
        npc.setPos(21.5, 1, 0.5);
        level.addFreshEntity(npc);
        Actions.rightClickEntity(npc, InteractionHand.MAIN_HAND);
        npc.setPositionOffset(new StockKeeperNpcOffset(2, 0, 0));
        double shifted = drawnX(npc);
        npc.setPositionOffset(StockKeeperNpcOffset.ZERO);
        // Shifting the offset by 2 blocks changes nothing that is drawn, so the screen draws the
        // NPC without its offset and clears the skip flag afterwards.
        assertEquals(drawnX(npc), shifted);
        assertFalse(npc.isSkipRenderOffset());
        npc.discard();
        // Losing the NPC does not close the screen, because the burner is still under the ticker.
        mc.screen.tick();
        assertTrue(mc.screen instanceof StockKeeperRequestScreen);
    }

    private static double drawnX(LivingEntity keeper) {
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0);
        // The screen must draw this exact entity; the sum of every vertex x acts as a fingerprint
        // of where it was drawn, and it must be non-zero so that an empty draw cannot pass.
        assertTrue(graphics.draws.stream().anyMatch(d -> d.op().equals("entity") && d.subject() == keeper));
        double x = graphics.bufferSource().buffers.values().stream().flatMap(b -> b.vertices.stream()).mapToDouble(v -> v.x).sum();
        assertTrue(x != 0);
        return x;
    }

    @Test
    void stockKeeperMenusFindTheirTickerAndRequestScreenStaysOpenWithBulkSteps() {
        BlockPos pos = put(30, 1, 0, ModBlocks.STOCK_KEEPER.get());
        StockTickerBlockEntity keeper = (StockTickerBlockEntity) level.getBlockEntity(pos);
        // Shift-click opens the category menu and a plain click opens the request menu; both the
        // server and client menus must hold the keeper block entity.
        s.serverPlayer().setShiftKeyDown(true);
        Actions.rightClickBlock(pos, Direction.UP, InteractionHand.MAIN_HAND);
        s.serverPlayer().setShiftKeyDown(false);
        assertSame(keeper, ((StockKeeperCategoryMenu) mc.player.containerMenu).contentHolder);
        Actions.rightClickBlock(pos, Direction.UP, InteractionHand.MAIN_HAND);
        StockKeeperRequestMenu served = (StockKeeperRequestMenu) s.serverPlayer().containerMenu;
        assertSame(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), served.getType());
        assertSame(keeper, served.contentHolder);
        assertSame(keeper, ((StockKeeperRequestMenu) mc.player.containerMenu).contentHolder);
        StockKeeperRequestScreen screen = (StockKeeperRequestScreen) mc.screen;
        screen.tick();
        assertSame(screen, mc.screen);

        // (155, 60) is over the grid's first slot.
        keeper.receiveStockPacket(List.of(new BigItemStack(new ItemStack(Items.STONE), 1000)), true);
        // Scrolls up with Control, Control+Shift and Shift, then clicks with Control and with no
        // modifier; together these leave 161 of the 1000 stone ordered.
        keys(true, false);
        screen.mouseScrolled(155, 60, 0, 1);
        keys(true, true);
        screen.mouseScrolled(155, 60, 0, 1);
        keys(false, true);
        screen.mouseScrolled(155, 60, 0, 1);
        keys(true, false);
        screen.mouseClicked(155, 60, 0);
        keys(false, false);
        screen.mouseClicked(155, 60, 0);
        assertEquals(161, screen.itemsToOrder.get(0).count);
    }

    @Test
    void hatsComeFromTheHeadSlotOrAVerticalTicker() {
        Mob worn = MOB.create(level);
        worn.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.TRAIN_HAT.get()));
        // A hat item in the head slot selects the mod's matching hat model.
        assertSame(ModPartialModels.TRAIN_HAT, EntityHats.getHatFor(worn));
        worn.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.LOGISTICS_HAT.get()));
        assertSame(ModPartialModels.LOGISTICS_HAT, EntityHats.getHatFor(worn));

        BlockPos ticker = put(40, 1, 0, AllBlocks.STOCK_TICKER.get());
        BlockPos keeper = put(44, 1, 0, ModBlocks.STOCK_KEEPER.get());
        // Seated above a plain ticker a mob gets Create's logistics hat, and seated below a keeper
        // it gets the mod's own, so either vertical side counts.
        assertSame(AllPartialModels.LOGISTICS_HAT, EntityHats.getHatFor(seat(MOB.create(level), ticker.above())));
        assertSame(ModPartialModels.LOGISTICS_HAT, EntityHats.getHatFor(seat(MOB.create(level), keeper.below())));
        // No hat for the NPC, for a mob standing on the spot without a seat, or for a seated
        // player.
        assertNull(EntityHats.getHatFor(seat(new StockKeeperNpcEntity(ModEntityTypes.STOCK_KEEPER_NPC.get(), level), ticker.below())));
        Mob standing = MOB.create(level);
        standing.setPos(40.5, 2, 0.5);
        assertNull(EntityHats.getHatFor(standing));
        assertNull(EntityHats.getHatFor(seat(new Player(level, new GameProfile(UUID.randomUUID(), "P")) { }, keeper.above())));
    }

    @Test
    void simpleRegistryKeepsTheFirstRegistration() {
        // Registering a key twice keeps the first value, 1, and a provider registered twice still
        // answers unknown keys with 3.
        SimpleRegistryImpl<String, Integer> registry = new SimpleRegistryImpl<>();
        registry.register("a", 1);
        registry.register("a", 2);
        SimpleRegistry.Provider<Object, Integer> provider = key -> 3;
        registry.registerProvider(provider);
        registry.registerProvider(provider);
        assertEquals(1, registry.get("a"));
        assertEquals(3, registry.get("b"));
    }
}
