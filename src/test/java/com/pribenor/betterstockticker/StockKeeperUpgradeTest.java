/*
 * Checks that right-clicking a Create stock ticker with a blaze burner swaps it for the mod's
 * stock keeper block, carrying over all of the ticker's state. ticker starts a fresh game and sets
 * the static level and player on each call, so every test calls it before clicking. The first test
 * fills each piece of ticker state and then checks it on the new block entity, along with the
 * facing, the burner used, the sound and the advancement. The second test covers clicks that must
 * not convert: a different held item, creative mode keeping the burner, and a burner on a block
 * that is already a keeper.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.*;

import com.pribenor.betterstockticker.block.StockKeeperBlock;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.host.Actions;
import standin.host.Launcher;

class StockKeeperUpgradeTest {
    private static ServerLevel level;
    private static ServerPlayer player;

    /**
     * Faces the ticker east so the test can check that the facing survives the swap.
     */
    private static StockTickerBlockEntity ticker(BlockPos pos) throws Exception {
        Launcher.Started s = Launcher.start();
        level = s.serverLevel();
        player = s.serverPlayer();
        level.setBlockAndUpdate(pos, AllBlocks.STOCK_TICKER.getDefaultState().setValue(StockTickerBlock.FACING, Direction.EAST));
        return (StockTickerBlockEntity) level.getBlockEntity(pos);
    }

    /**
     * Clicks the block's top face, so a placeable item lands on the block above.
     */
    private static InteractionResult click(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return Actions.rightClickBlock(pos, Direction.UP, InteractionHand.MAIN_HAND);
    }

    @Test
    void burnerClickTurnsTickerIntoKeeper() throws Exception {
        BlockPos pos = new BlockPos(10, 64, 0);
        StockTickerBlockEntity ticker = ticker(pos);
        // Survival mode, so the burner is used up.
        player.setGameMode(GameType.SURVIVAL);
        // Each value set here is checked on the keeper after the swap: frequency, category,
        // payments, hidden categories per player and address.
        UUID freq = UUID.randomUUID();
        ticker.behaviour.freqId = freq;
        ticker.categories.add(new ItemStack(Items.SLIME_BALL));
        ticker.getReceivedPaymentsHandler().insertItem(0, new ItemStack(Items.SLIME_BALL, 3), false);
        ticker.hiddenCategoriesByPlayer.put(player.getUUID(), List.of(0));
        ticker.previouslyUsedAddress = "Home";
        // Two burners, so using one leaves a count of 1 instead of an empty stack.
        ItemStack burner = AllBlocks.BLAZE_BURNER.asStack().copyWithCount(2);

        assertEquals(InteractionResult.SUCCESS, click(pos, burner));

        assertInstanceOf(StockKeeperBlock.class, level.getBlockState(pos).getBlock());
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(StockTickerBlock.FACING));
        StockKeeperBlockEntity keeper = assertInstanceOf(StockKeeperBlockEntity.class, level.getBlockEntity(pos));
        assertEquals(freq, keeper.behaviour.freqId);
        assertTrue(keeper.categories.get(0).is(Items.SLIME_BALL));
        assertEquals(3, keeper.getReceivedPaymentsHandler().getStackInSlot(0).getCount());
        assertEquals(List.of(0), keeper.hiddenCategoriesByPlayer.get(player.getUUID()));
        assertEquals("Home", keeper.previouslyUsedAddress);
        assertEquals(1, burner.getCount());
        // The last sound played should be Create's stock link sound at the block's centre, x 10.5.
        Level.PlayedSound sound = level.getPlayedSounds().get(level.getPlayedSounds().size() - 1);
        assertEquals("create:stock_link", sound.sound().getLocation().toString());
        assertEquals(pos.getX() + 0.5, sound.x());
        // Converting grants the mod's craft_stock_keeper advancement to the clicking player.
        var advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath(BetterStockTicker.MODID, "craft_stock_keeper"));
        assertTrue(player.getAdvancements().getOrStartProgress(advancement).isDone());
    }

    @Test
    void otherClicksLeaveBlocksAlone() throws Exception {
        BlockPos pos = new BlockPos(20, 64, 0);
        StockTickerBlockEntity ticker = ticker(pos);
        // A ticker item does not convert anything; it places a new ticker on top and leaves the
        // old block entity in place.
        click(pos, AllBlocks.STOCK_TICKER.asStack());
        assertSame(ticker, level.getBlockEntity(pos));
        assertTrue(AllBlocks.STOCK_TICKER.has(level.getBlockState(pos.above())));

        // In creative mode the burner keeps its count but still converts the ticker.
        player.setGameMode(GameType.CREATIVE);
        ItemStack burner = AllBlocks.BLAZE_BURNER.asStack();
        click(pos, burner);
        assertEquals(1, burner.getCount());
        StockKeeperBlockEntity keeper = assertInstanceOf(StockKeeperBlockEntity.class, level.getBlockEntity(pos));

        // The keeper now holds a payment before it is clicked again.
        keeper.getReceivedPaymentsHandler().insertItem(0, new ItemStack(Items.SLIME_BALL), false);
        click(pos, burner);
        // A burner click on a block that is already a keeper does not replace its block entity,
        // and afterwards the keeper reports no received payments.
        assertSame(keeper, level.getBlockEntity(pos));
        assertFalse(keeper.hasReceivedPayments());
    }
}
