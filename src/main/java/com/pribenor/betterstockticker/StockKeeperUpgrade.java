/*
 * Turns a placed Create stock ticker into a stock keeper at the same position when a player uses a
 * blaze burner on it. The server snapshots the ticker's block entity, replaces the block with a
 * keeper facing the same way, hands the snapshot to the new keeper entity, then uses up one blaze
 * burner outside creative, plays a sound and fires an advancement trigger.
 */
package com.pribenor.betterstockticker;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.pribenor.betterstockticker.advancement.CraftStockKeeperTrigger;
import com.pribenor.betterstockticker.block.StockKeeperBlock;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Helpers for upgrading a placed stock ticker block into a stock keeper in place. */
public final class StockKeeperUpgrade {

    private StockKeeperUpgrade() {
    }

    /** True if {@code state} is a Create stock ticker that may be upgraded with a blaze burner. */
    public static boolean canUpgrade(BlockState state) {
        // Both conditions must hold; a state whose block is a StockKeeperBlock is never
        // upgradable.
        return AllBlocks.STOCK_TICKER.has(state) && !(state.getBlock() instanceof StockKeeperBlock);
    }

    public static boolean isBlazeBurnerItem(ItemStack stack) {
        return !stack.isEmpty() && stack.is(AllBlocks.BLAZE_BURNER.asItem());
    }

    /**
     * Replaces the ticker with a keeper at the same position, transferring network state.
     * On the client this returns true without changing anything.
     */
    @SuppressWarnings("null")
    public static boolean upgradeInPlace(Level level, BlockPos pos, Player player, ItemStack blazeStack, InteractionHand hand) {
        // The client reports success so the use counts as handled while the server does the swap.
        if (level.isClientSide()) {
            return true;
        }
        BlockState state = level.getBlockState(pos);
        if (!canUpgrade(state)) {
            return false;
        }
        // Without the ticker's block entity there is no state to carry over, so nothing is
        // replaced.
        if (!(level.getBlockEntity(pos) instanceof StockTickerBlockEntity ticker)) {
            return false;
        }

        HolderLookup.Provider registries = level.registryAccess();
        Direction facing = state.getValue(StockTickerBlock.FACING);
        // The snapshot must be taken before setBlock, which replaces the ticker's block entity at
        // this position.
        CompoundTag data = StockKeeperBlockEntity.snapshotTicker(ticker, registries);

        BlockState keeperState = ModBlocks.STOCK_KEEPER.get().defaultBlockState()
                .setValue(StockTickerBlock.FACING, facing);
        level.setBlock(pos, keeperState, Block.UPDATE_ALL | Block.UPDATE_MOVE_BY_PISTON);

        // The snapshot is passed on only when a keeper entity exists here after the swap; the
        // steps below run either way.
        if (level.getBlockEntity(pos) instanceof StockKeeperBlockEntity keeper) {
            keeper.absorbTickerState(data, registries);
        }

        // Creative players keep their blaze burner.
        if (!player.isCreative()) {
            blazeStack.consume(1, player);
        }
        AllSoundEvents.STOCK_LINK.playOnServer(level, pos);
        if (player instanceof ServerPlayer serverPlayer) {
            CraftStockKeeperTrigger.INSTANCE.trigger(serverPlayer);
        }
        return true;
    }
}
