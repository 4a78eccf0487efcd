/*
 * Converts a placed Stock Ticker into a Stock Keeper when a player uses a Blaze Burner on it.
 * upgradeInPlace does its work only on the server. It checks the block and its block entity,
 * snapshots the ticker's data to NBT, replaces the block while keeping its facing, and loads the
 * snapshot into the new keeper block entity. It then takes one Blaze Burner from players outside
 * creative mode, plays the stock link sound and fires the craft advancement trigger for server
 * players.
 */
package com.pribenor.betterstockticker.keeper;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.pribenor.betterstockticker.ModBlocks;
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

public final class StockKeeperUpgrade {

    private StockKeeperUpgrade() {
    }

    public static boolean canUpgrade(BlockState state) {
        // Rejects StockKeeperBlock states so a block that is already a keeper is not upgraded
        // again.
        return AllBlocks.STOCK_TICKER.has(state) && !(state.getBlock() instanceof StockKeeperBlock);
    }

    public static boolean isBlazeBurnerItem(ItemStack stack) {
        return !stack.isEmpty() && stack.is(AllBlocks.BLAZE_BURNER.asItem());
    }

    /**
     * Replace a Stock Ticker with a Stock Keeper, carrying over the ticker's data.
     */
    public static boolean upgradeInPlace(Level level, BlockPos pos, Player player, ItemStack blazeStack, InteractionHand hand) {
        // Reports success on the client without changing anything; the swap itself happens on the
        // server.
        if (level.isClientSide()) {
            return true;
        }

        BlockState state = level.getBlockState(pos);
        if (!canUpgrade(state)) {
            return false;
        }

        if (!(level.getBlockEntity(pos) instanceof StockTickerBlockEntity ticker)) {
            return false;
        }

        HolderLookup.Provider registries = level.registryAccess();
        Direction facing = state.getValue(StockTickerBlock.FACING);
        // The snapshot must be taken before setBlock, because replacing the block removes the
        // ticker's block entity along with its data.
        CompoundTag data = StockKeeperBlockEntity.snapshotTicker(ticker, registries);

        BlockState keeperState = ModBlocks.STOCK_KEEPER.get().defaultBlockState()
                .setValue(StockTickerBlock.FACING, facing);
        level.setBlock(pos, keeperState, Block.UPDATE_ALL | Block.UPDATE_MOVE_BY_PISTON);

        // The block entity is fetched again after the swap; if it is not a StockKeeperBlockEntity,
        // the snapshot is not applied.
        if (level.getBlockEntity(pos) instanceof StockKeeperBlockEntity keeper) {
            keeper.absorbTickerState(data, registries);
        }

        // Creative players keep their Blaze Burner.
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
