/*
 * Defines a Create kinetic block that takes rotation only from a shaft below it, spinning about
 * the vertical axis, and gives off light whose level is read from the block entity at its
 * position. The block creates that entity, hands out a ticker only for the mega light entity type,
 * and marks its light as dynamic so the level is asked for rather than fixed by the block state.
 */
package com.pribenor.betterstockticker;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntityTicker;
import com.pribenor.betterstockticker.blockentity.MegaLightBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Kinetic light block whose brightness comes from its block entity. */
@SuppressWarnings("null")
public class MegaLightBlock extends KineticBlock implements EntityBlock {

    /**
     * Outline is the union of four boxes in sixteenths of a block: a 14 by 4 by 14 base, a 12-wide
     * body above it up to the top, a 2-wide rod that dips a quarter pixel below the block floor,
     * and a one-pixel plate slightly wider than the body; every state uses this same shape.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            box(1, 0, 1, 15, 4, 15),
            box(2, 4, 2, 14, 16, 14),
            box(7, -0.25, 7, 9, 13, 9),
            box(1.95, 0, 1.95, 14.05, 1, 14.05)
    );

    public MegaLightBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the bottom face accepts a shaft, so rotation can enter from below and from no other
        // side.
        return face == Direction.DOWN;
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return Direction.Axis.Y;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MegaLightBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Any other entity type gets no ticker, so the unchecked cast below is reached only for
        // the mega light type.
        if (type != ModBlockEntityTypes.MEGA_LIGHT.get()) {
            return null;
        }
        return (BlockEntityTicker<T>) new SmartBlockEntityTicker();
    }

    @Override
    public boolean hasDynamicLightEmission(BlockState state) {
        return true;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // Gives 0 when the position holds no block entity or one of a different type.
        if (level.getBlockEntity(pos) instanceof MegaLightBlockEntity be) {
            return be.getDynamicLightLevel();
        }
        return 0;
    }
}
