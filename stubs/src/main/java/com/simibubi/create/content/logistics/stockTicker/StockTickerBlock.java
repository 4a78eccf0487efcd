// Stand-in for Create's StockTickerBlock: a facing block holding a StockTickerBlockEntity; opens its category menu.
package com.simibubi.create.content.logistics.stockTicker;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntityTicker;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Only a ServerPlayer actually opens the menu; the client answers SUCCESS without opening
 * anything.
 */
public class StockTickerBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final MapCodec<StockTickerBlock> CODEC = simpleCodec(StockTickerBlock::new);

    public StockTickerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends StockTickerBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    public PartialModel getHat(Level level, BlockPos pos, LivingEntity keeper) {
        return AllPartialModels.LOGISTICS_HAT;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Linked block items fall through to their own use, so they can be placed or copy the
        // network.
        if (stack.getItem() instanceof LogisticallyLinkedBlockItem)
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        return onBlockEntityUseItemOn(level, pos, ticker -> {
            // A refused player still gets SUCCESS, so the click is used up.
            if (!ticker.behaviour.mayInteractMessage(player))
                return ItemInteractionResult.SUCCESS;
            if (player instanceof ServerPlayer serverPlayer)
                serverPlayer.openMenu(ticker.new CategoryMenuProvider(), ticker.getBlockPos());
            return ItemInteractionResult.SUCCESS;
        });
    }

    public BlockEntityType<? extends StockTickerBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.STOCK_TICKER.get();
    }

    public StockTickerBlockEntity getBlockEntity(BlockGetter level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof StockTickerBlockEntity ticker ? ticker : null;
    }

    public ItemInteractionResult onBlockEntityUseItemOn(BlockGetter level, BlockPos pos,
            Function<StockTickerBlockEntity, ItemInteractionResult> action) {
        StockTickerBlockEntity ticker = getBlockEntity(level, pos);
        return ticker == null ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : action.apply(ticker);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return getBlockEntityType().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return new SmartBlockEntityTicker<>();
    }
}
