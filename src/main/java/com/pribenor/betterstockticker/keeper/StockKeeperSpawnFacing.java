/*
 * Turns a freshly placed stock keeper mob toward a nearby player, with the angle snapped to the
 * nearest multiple of 45 degrees. findNearbyPlacer picks the closest visible, non-spectator player
 * within six blocks on a server level. faceTowardPlayer turns the horizontal offset to that player
 * into a yaw and passes it to applyFacing, which snaps it and writes it to the current and
 * previous-tick body, head and view rotations.
 */
package com.pribenor.betterstockticker.keeper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Facing a newly placed stock keeper — cardinal or diagonal (45°), snapped from the placement yaw.
 */
public final class StockKeeperSpawnFacing {

    private static final double PLACER_RANGE = 6.0;
    private static final float DIRECTION_STEP = 45f;

    private StockKeeperSpawnFacing() {
    }

    /**
     * Rounds to the nearest 45° step, e.g. 100° gives 100/45 ≈ 2.22, rounded to 2, so 90°; 170°
     * gives 3.78, rounded to 4, so 180°; the outer wrap keeps the result within -180..180.
     */
    public static float snapToCardinalOrDiagonal(float yaw) {
        float wrapped = Mth.wrapDegrees(yaw);
        return Mth.wrapDegrees(Math.round(wrapped / DIRECTION_STEP) * DIRECTION_STEP);
    }

    public static void faceTowardPlayer(Mob mob, Player player) {
        double dx = player.getX() - mob.getX();
        double dz = player.getZ() - mob.getZ();
        // Skips a player standing almost exactly over the mob, where atan2 would give a
        // meaningless angle.
        if (dx * dx + dz * dz < 1.0E-5) {
            return;
        }
        // atan2 measures from +X, and subtracting 90 converts to Minecraft yaw, where 0 faces +Z;
        // e.g. a player due +Z gives atan2(1, 0) = 90°, so yaw 0.
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
        applyFacing(mob, yaw);
    }

    public static void applyFacing(Mob mob, float yaw) {
        float facing = snapToCardinalOrDiagonal(yaw);
        mob.setYRot(facing);
        // Setting the previous-tick values as well stops the renderer from interpolating a turn
        // from the old angle.
        mob.yRotO = facing;
        mob.setYHeadRot(facing);
        mob.yHeadRotO = facing;
        mob.yBodyRot = facing;
        mob.yBodyRotO = facing;
        mob.setXRot(0f);
        mob.xRotO = 0f;
    }

    @Nullable
    public static Player findNearbyPlacer(LevelAccessor level, Mob mob) {
        if (level instanceof ServerLevel serverLevel) {
            Player nearest = null;
            // Starting at 6 squared (36) limits the search to six blocks; the <= test lets a later
            // player at equal distance replace an earlier one.
            double bestDistSq = PLACER_RANGE * PLACER_RANGE;
            for (Player player : serverLevel.players()) {
                if (player.isSpectator() || player.isInvisible()) {
                    continue;
                }
                double distSq = player.distanceToSqr(mob);
                if (distSq <= bestDistSq) {
                    bestDistSq = distSq;
                    nearest = player;
                }
            }
            return nearest;
        }
        // Levels that are not server levels never yield a placer.
        return null;
    }
}
