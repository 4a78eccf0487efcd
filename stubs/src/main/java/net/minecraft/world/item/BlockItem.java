// Stand-in for Minecraft's BlockItem: the item form of a block, placing it on use.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    /** Places the block at the clicked (or adjacent) spot, loads the stack's block entity data, then calls setPlacedBy. */
    @Override public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(place);
        Level level = context.getLevel();
        BlockPos pos = place.getClickedPos();
        // Unlike Minecraft, placement here checks no entity collision, applies no block-state
        // component and plays no place sound.
        if (state == null || !level.setBlock(pos, state, Block.UPDATE_ALL)) return InteractionResult.FAIL;
        ItemStack stack = context.getItemInHand();
        CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity be = level.getBlockEntity(pos);
        if (!level.isClientSide() && data != null && be != null) {
            be.loadWithComponents(data.copyTag(), level.registryAccess());
            be.setChanged();
        }
        BlockState placed = level.getBlockState(pos);
        if (placed.is(block)) block.setPlacedBy(level, pos, placed, context.getPlayer(), stack);
        stack.consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
