// Stand-in for Minecraft's BlockPlaceContext: a UseOnContext placing a block (in the clicked spot when air, else next to it).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.getHitResult());
        BlockPos clicked = context.getClickedPos();
        placePos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
    }

    @Override public BlockPos getClickedPos() { return placePos; }
    public boolean canPlace() { return getLevel().getBlockState(placePos).isAir(); }
}
