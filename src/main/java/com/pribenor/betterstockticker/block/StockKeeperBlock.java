/*
 * Block for the stock keeper, a stock ticker variant. Right-clicks are routed by the held item:
 * cosmetic items change the keeper's appearance fields, shopping lists go to shop handling, and
 * anything else collects payments or opens a menu. Placement copies network data from the item to
 * the block entity on the server only, and pick-block copies the entity's data back onto an item.
 * Each appearance change writes a keeper field and then calls notifyUpdate to publish it.
 */
package com.pribenor.betterstockticker.block;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;
import com.pribenor.betterstockticker.ModBlockEntityTypes;
import com.pribenor.betterstockticker.ModItems;
import com.pribenor.betterstockticker.blockentity.StockKeeperBlockEntity;
import com.pribenor.betterstockticker.keeper.StockKeeperInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class StockKeeperBlock extends StockTickerBlock {

    /**
     * The codec is built from the properties constructor, and codec() returns it so the block is
     * recreated as this class rather than as a plain ticker.
     */
    public static final MapCodec<StockKeeperBlock> CODEC = simpleCodec(StockKeeperBlock::new);

    public StockKeeperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends StockTickerBlock> codec() {
        return CODEC;
    }

    // Applies the placement item's network data to the new keeper.
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Super runs first so the ticker's own placement handling is done before the keeper
        // applies the item's network data.
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.isClientSide())
            return;
        if (level.getBlockEntity(pos) instanceof StockKeeperBlockEntity keeper)
            keeper.ensureNetworkFromPlacementItem(stack, level.registryAccess());
    }

    // Linked block items pass through; cosmetic items toggle or cycle the keeper's appearance.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Checked first so linked block items reach the default block interaction instead of the
        // menu fallback at the end of this method.
        if (stack.getItem() instanceof LogisticallyLinkedBlockItem)
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // In each cosmetic branch below, the change applies only when the entity at pos is a
        // keeper; any other entity passes to default handling.
        if (AllItems.GOGGLES.isIn(stack)) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    keeper.goggles = !keeper.goggles;
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        if (AllBlocks.CLIPBOARD.isIn(stack)) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    // Cycles through 0, 1 and 2; for example 2 becomes (2 + 1) % 3 = 0.
                    keeper.clipboard = (keeper.clipboard + 1) % 3;
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        if (stack.is(ModItems.TRAIN_HAT.get())) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    // Toggles between 1 and 0, and from 2 it switches straight to 1, so the two
                    // hats replace each other instead of stacking.
                    keeper.blazeHat = keeper.blazeHat == 1 ? 0 : 1;
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        if (stack.is(ModItems.LOGISTICS_HAT.get())) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    // Mirror of the train hat branch: 2 toggles off to 0, and any other value
                    // becomes 2.
                    keeper.blazeHat = keeper.blazeHat == 2 ? 0 : 2;
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        if (stack.is(net.minecraft.world.item.Items.SLIME_BALL)) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    // The player's eye position is the look target, so the head locks facing
                    // whoever used the item; a second use releases the lock.
                    keeper.toggleBlazeHeadLock(player.getEyePosition());
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        if (stack.is(net.minecraft.world.item.Items.ENCHANTED_GOLDEN_APPLE)) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    // When the name is already set, this returns PASS and skips the update.
                    if ("Notch".equals(keeper.blazeHeadName))
                        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
                    keeper.blazeHeadName = "Notch";
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        // Only tags that carry a custom name take this branch; unnamed tags fall through to the
        // shopping list check and then the menu fallback.
        if (stack.is(net.minecraft.world.item.Items.NAME_TAG) && stack.has(DataComponents.CUSTOM_NAME)) {
            return onBlockEntityUseItemOn(level, pos, blockEntity -> {
                if (blockEntity instanceof StockKeeperBlockEntity keeper) {
                    // Trimmed first, so a name made only of spaces counts as empty and is
                    // rejected.
                    String name = stack.get(DataComponents.CUSTOM_NAME).getString().trim();
                    if (name.isEmpty())
                        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
                    if (name.equals(keeper.blazeHeadName))
                        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
                    keeper.blazeHeadName = name;
                    keeper.notifyUpdate();
                    return ItemInteractionResult.SUCCESS;
                }
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            });
        }
        // Shop handling runs on the server only, but both sides return SUCCESS so the list never
        // reaches the fallback menus.
        if (StockKeeperInteractions.isShoppingList(stack)) {
            if (!level.isClientSide()) {
                StockKeeperInteractions.interactWithShop(player, level, pos, stack);
            }
            return ItemInteractionResult.SUCCESS;
        }
        return onBlockEntityUseItemOn(level, pos, blockEntity -> {
            // Players that fail the interaction check still get SUCCESS, which ends handling
            // without opening anything.
            if (!blockEntity.behaviour.mayInteractMessage(player))
                return ItemInteractionResult.SUCCESS;
            // Pending payments are paid out before any menu opens, so a click with payments
            // waiting only collects them.
            if (!level.isClientSide() && blockEntity instanceof StockKeeperBlockEntity keeper
                && keeper.hasReceivedPayments()) {
                keeper.collectReceivedPayments(player);
                return ItemInteractionResult.SUCCESS;
            }
            // Menus open only from the server player; shift opens the category menu, and a plain
            // click opens the request menu.
            if (player instanceof ServerPlayer serverPlayer) {
                if (player.isShiftKeyDown()) {
                    serverPlayer.openMenu(blockEntity.new CategoryMenuProvider(), blockEntity.getBlockPos());
                } else {
                    StockKeeperInteractions.openRequestMenu(serverPlayer, level, pos, blockEntity);
                }
            }
            return ItemInteractionResult.SUCCESS;
        });
    }

    @Override
    public BlockEntityType<? extends StockTickerBlockEntity> getBlockEntityType() {
        return ModBlockEntityTypes.STOCK_KEEPER.get();
    }

    // Pick-block copies the keeper's data onto the cloned item.
    @Override
    public ItemStack getCloneItemStack(BlockState state, net.minecraft.world.phys.HitResult target, net.minecraft.world.level.LevelReader level, BlockPos pos, Player player) {
        // When the entity at pos is not a keeper, the player gets a bare item with no saved data.
        ItemStack stack = new ItemStack(this);
        if (level.getBlockEntity(pos) instanceof StockKeeperBlockEntity keeper)
            keeper.saveToItem(stack, level.registryAccess());
        return stack;
    }
}
