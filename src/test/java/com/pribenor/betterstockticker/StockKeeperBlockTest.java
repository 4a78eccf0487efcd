/*
 * Exercises the stock keeper block through real right-clicks by the server player: placing it,
 * cosmetic items, network tuning, shop payments, menus and pick-block. place puts stone at the
 * ground position and clicks its top face with an item, so each new keeper sits one block above;
 * tests use separate z values so they do not disturb each other. updates counts block updates the
 * level recorded at a position, which stands for each change being sent to clients.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.*;

import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.simibubi.create.*;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.content.logistics.stockTicker.*;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.*;
import standin.host.*;

class StockKeeperBlockTest {
    /**
     * Filled once before all tests from the shared launcher and reused by every helper.
     */
    static ServerLevel level;
    static ServerPlayer player;
    static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        Launcher.Started s = Launcher.start();
        level = s.serverLevel();
        player = s.serverPlayer();
        mc = s.minecraft();
    }

    /**
     * The held item is put in the main hand, and the click always hits the block's top face.
     */
    static InteractionResult click(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return Actions.rightClickBlock(pos, Direction.UP, InteractionHand.MAIN_HAND);
    }

    // Closes any menu, places a keeper from the item on stone at ground and returns it.
    static StockKeeperBlockEntity place(BlockPos ground, ItemStack item) {
        // Closing the menu first stops an open screen from a previous step taking the click.
        player.closeContainer();
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        click(ground, item);
        return (StockKeeperBlockEntity) level.getBlockEntity(ground.above());
    }

    static StockKeeperBlockEntity place(int z) {
        return place(new BlockPos(0, 0, z), new ItemStack(ModItems.STOCK_KEEPER.get()));
    }

    static long updates(BlockPos pos) {
        // Counts every recorded update at the exact position, so a change that sent nothing leaves
        // the count unchanged.
        return level.getBlockUpdates().stream().filter(pos::equals).count();
    }

    @Test
    void gogglesClickedOnAPlacedKeeperAreWornAndSent() {
        StockKeeperBlockEntity keeper = place(10);
        long before = updates(keeper.getBlockPos());
        assertEquals(InteractionResult.SUCCESS, click(keeper.getBlockPos(), AllItems.GOGGLES.asStack()));
        assertTrue(keeper.goggles);
        // Putting on goggles sends exactly one update.
        assertEquals(before + 1, updates(keeper.getBlockPos()));
    }

    @Test
    void cosmeticItemsToggleCycleLockAndName() {
        StockKeeperBlockEntity keeper = place(20);
        BlockPos pos = keeper.getBlockPos();
        long before = updates(pos);
        click(pos, AllItems.GOGGLES.asStack());
        // A second goggles click takes them off again.
        click(pos, AllItems.GOGGLES.asStack());
        assertFalse(keeper.goggles);
        // Each clipboard click steps the style through 1, 2 and back to 0.
        for (int expected : new int[] {1, 2, 0}) {
            click(pos, AllBlocks.CLIPBOARD.asStack());
            assertEquals(expected, keeper.clipboard);
        }
        ItemStack train = new ItemStack(ModItems.TRAIN_HAT.get()), logistics = new ItemStack(ModItems.LOGISTICS_HAT.get());
        // A hat sets its own value (train 1, logistics 2); clicking with the hat already worn
        // takes it off to 0, and clicking with the other hat swaps it.
        for (Object[] step : new Object[][] {{train, 1}, {logistics, 2}, {train, 1}, {train, 0}, {logistics, 2}, {logistics, 0}}) {
            click(pos, (ItemStack) step[0]);
            assertEquals(step[1], keeper.blazeHat);
        }
        // With the player 3 blocks south of the block centre the horizontal offset is (0, 3), so
        // the locked yaw is atan2(-0.0, -3.0) and the pitch is the angle from 0.625 above the
        // block's base up to the player's eyes over 3 blocks.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 3.5);
        Vec3 eye = player.getEyePosition();
        click(pos, new ItemStack(Items.SLIME_BALL));
        assertTrue(keeper.blazeHeadLocked);
        assertEquals(Mth.atan2(-0.0, -3.0), keeper.blazeYaw, 1e-5);
        assertEquals(Mth.atan2(eye.y - pos.getY() - 0.625, 3.0), keeper.blazePitch, 1e-5);
        click(pos, new ItemStack(Items.SLIME_BALL));
        assertFalse(keeper.blazeHeadLocked);
        player.setPos(0, 0, 0);

        // An enchanted golden apple sets the head name to "Notch"; a second one changes nothing
        // and so returns PASS.
        assertEquals(InteractionResult.SUCCESS, click(pos, new ItemStack(Items.ENCHANTED_GOLDEN_APPLE)));
        assertEquals("Notch", keeper.blazeHeadName);
        assertEquals(InteractionResult.PASS, click(pos, new ItemStack(Items.ENCHANTED_GOLDEN_APPLE)));
        // Name tag names are trimmed, so " Blaze " is stored as "Blaze"; the same name again, or a
        // blank one, is refused with PASS and leaves the name unchanged.
        assertEquals(InteractionResult.SUCCESS, click(pos, nameTag(" Blaze ")));
        assertEquals("Blaze", keeper.blazeHeadName);
        assertEquals(InteractionResult.PASS, click(pos, nameTag("Blaze")));
        assertEquals(InteractionResult.PASS, click(pos, nameTag("  ")));
        assertEquals("Blaze", keeper.blazeHeadName);
        assertEquals(before + 15, updates(pos)); // one per change: 2 goggles, 3 clipboard, 6 hats, 2 slime, 2 names
        // None of these clicks opened a menu; the player is still in its own inventory.
        assertSame(player.inventoryMenu, player.containerMenu);
    }

    static ItemStack nameTag(String name) {
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return tag;
    }

    @Test
    void tunedKeeperItemJoinsTheTickersNetworkAndLinkedItemsPass() {
        BlockPos ground = new BlockPos(0, 0, 30);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        click(ground, AllBlocks.STOCK_TICKER.asStack());
        StockTickerBlockEntity ticker = (StockTickerBlockEntity) level.getBlockEntity(ground.above());
        ItemStack tuned = new ItemStack(ModItems.STOCK_KEEPER.get());
        player.setShiftKeyDown(true);
        // Shift-clicking the ticker with the keeper item tunes that stack to the ticker's network,
        // so a keeper placed from it joins the same frequency.
        click(ticker.getBlockPos(), tuned);
        player.setShiftKeyDown(false);
        StockKeeperBlockEntity keeper = place(new BlockPos(0, 0, 32), tuned);
        assertEquals(ticker.behaviour.freqId, keeper.behaviour.freqId);
        assertTrue(LogisticallyLinkedBehaviour.getAllPresent(ticker.behaviour.freqId).contains(keeper.behaviour));

        // A linked item (here a stock ticker) is placed on top rather than used by the keeper.
        click(keeper.getBlockPos(), AllBlocks.STOCK_TICKER.asStack());
        assertTrue(AllBlocks.STOCK_TICKER.has(level.getBlockState(keeper.getBlockPos().above())));
        assertSame(player.inventoryMenu, player.containerMenu);
    }

    @Test
    void shopPaymentsAreKeptThenCollectedWithoutAMenu() {
        StockKeeperBlockEntity keeper = place(40);
        BlockPos pos = keeper.getBlockPos();
        ItemStack list = AllItems.SHOPPING_LIST.asStack();
        // The list orders 2 stone. The player holds 5 in slot 5, so paying leaves 3 there and
        // moves 2 into the keeper's first payment slot, and the list itself is used up.
        ShoppingListItem.setOrder(list, List.of(), List.of(new ItemStack(Items.STONE, 2)), level.registryAccess());
        player.getInventory().items.set(5, new ItemStack(Items.STONE, 5));
        click(pos, list);
        assertTrue(list.isEmpty());
        assertEquals(3, player.getInventory().items.get(5).getCount());
        IItemHandler payments = keeper.getReceivedPaymentsHandler();
        assertEquals(2, payments.getStackInSlot(0).getCount());

        player.setGameMode(GameType.SPECTATOR);
        // A spectator's empty-hand click succeeds but collects nothing.
        assertEquals(InteractionResult.SUCCESS, click(pos, ItemStack.EMPTY));
        player.setGameMode(GameType.SURVIVAL);
        assertEquals(2, payments.getStackInSlot(0).getCount());

        int sounds = level.getPlayedSounds().size();
        // A survival empty-hand click gives the 2 stone back into slot 5 (3 + 2 = 5), empties the
        // payments, plays the item pickup sound and opens no menu.
        assertEquals(InteractionResult.SUCCESS, click(pos, ItemStack.EMPTY));
        assertEquals(5, player.getInventory().items.get(5).getCount());
        assertFalse(keeper.hasReceivedPayments());
        assertEquals(SoundEvents.ITEM_PICKUP, level.getPlayedSounds().get(sounds).sound());
        assertSame(player.inventoryMenu, player.containerMenu);

        // The block's item capability from below is the same payment handler, so automation can
        // insert into and extract from it; putting 4 in slot 3 and taking 4 out leaves it empty
        // again.
        IItemHandler cap = Capabilities.ItemHandler.BLOCK.getCapability(level, pos, level.getBlockState(pos), null, Direction.DOWN);
        assertSame(payments, cap);
        cap.insertItem(3, new ItemStack(Items.STONE, 4), false);
        assertEquals(4, cap.extractItem(3, 64, false).getCount());
        assertFalse(keeper.hasReceivedPayments());
    }

    @Test
    void shiftOpensCategoryMenuOtherClicksTheRequestScreen() {
        StockKeeperBlockEntity keeper = place(50);
        // The player stands at the keeper's block column so the menus it opens stay in reach.
        player.setPos(0.5, 1, 50.5);
        player.setShiftKeyDown(true);
        click(keeper.getBlockPos(), ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        // Both the server menu and the client copy must point at this keeper, and the client must
        // show the category screen.
        assertSame(keeper, ((StockKeeperCategoryMenu) player.containerMenu).contentHolder);
        assertSame(keeper, ((StockKeeperCategoryMenu) mc.player.containerMenu).contentHolder);
        assertInstanceOf(StockKeeperCategoryScreen.class, mc.screen);

        click(keeper.getBlockPos(), ItemStack.EMPTY);
        assertSame(keeper, ((StockKeeperRequestMenu) player.containerMenu).contentHolder);
        StockKeeperRequestMenu menu = (StockKeeperRequestMenu) mc.player.containerMenu;
        assertSame(keeper, menu.contentHolder);
        StockKeeperRequestScreen screen = (StockKeeperRequestScreen) mc.screen;
        assertSame(menu, screen.getMenu());
        // A tick with the player in reach keeps the request screen and its menu open.
        screen.tick();
        assertSame(screen, mc.screen);
        assertSame(menu, mc.player.containerMenu);
        player.setPos(0, 0, 0);
    }

    @Test
    void pickBlockAndSaveKeepTheKeepersLook() {
        StockKeeperBlockEntity keeper = place(60);
        BlockPos pos = keeper.getBlockPos();
        keeper.goggles = true;
        keeper.clipboard = 2;
        keeper.blazeHat = 1;
        // Locks the blaze head toward a point 3 east, 2 up and 1 north of the keeper, so the copy
        // must carry a non-zero yaw and pitch.
        keeper.toggleBlazeHeadLock(new Vec3(pos.getX() + 3, pos.getY() + 2, pos.getZ() - 1));
        keeper.blazeHeadName = "Blaze";
        // Pick-block gives a keeper item that carries the whole look and the network frequency, so
        // a keeper placed from it matches the original field for field.
        ItemStack picked = level.getBlockState(pos).getBlock().getCloneItemStack(level.getBlockState(pos),
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false), level, pos, player);
        assertSame(ModItems.STOCK_KEEPER.get(), picked.getItem());
        StockKeeperBlockEntity copy = place(new BlockPos(0, 0, 62), picked);
        assertTrue(copy.goggles);
        assertEquals(2, copy.clipboard);
        assertEquals(1, copy.blazeHat);
        assertTrue(copy.blazeHeadLocked);
        assertEquals(keeper.blazeYaw, copy.blazeYaw);
        assertEquals(keeper.blazePitch, copy.blazePitch);
        assertEquals("Blaze", copy.blazeHeadName);
        assertEquals(keeper.behaviour.freqId, copy.behaviour.freqId);
    }
}
