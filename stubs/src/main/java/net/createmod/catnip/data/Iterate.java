// Stand-in for Catnip's Iterate: shared constant arrays for loops.
package net.createmod.catnip.data;

import net.minecraft.core.Direction;

public class Iterate {
    public static final int[] zeroAndOne = {0, 1};
    public static final Direction[] horizontalDirections = {Direction.EAST, Direction.WEST, Direction.NORTH, Direction.SOUTH};
}
