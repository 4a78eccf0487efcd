/*
 * Stores four per-entity flags for a stock keeper mob in the entity's persistent NBT and applies
 * them to the live entity. read and isConfigured treat the NoAi key as the marker that settings
 * were ever saved. save writes all four keys, records or clears the yaw to hold, then calls apply.
 * Invulnerability is granted only while the entity sits on a stock ticker seat, and with AI off
 * the entity either turns toward the nearest player or returns to its stored yaw.
 */
package com.pribenor.betterstockticker;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public record StockKeeperMobSettings(boolean noAi, boolean silent, boolean invulnerable, boolean lookAtPlayer) {
    private static final String NO_AI = "BetterStockTicker.NoAi";
    private static final String SILENT = "BetterStockTicker.Silent";
    private static final String INVULNERABLE = "BetterStockTicker.Invulnerable";
    private static final String LOOK_AT_PLAYER = "BetterStockTicker.LookAtPlayer";
    private static final String Y_ROT = "BetterStockTicker.YRot";
    private static final String Y_HEAD_ROT = "BetterStockTicker.YHeadRot";
    /**
     * Distance in blocks; players farther than this are ignored by lookAtNearestPlayer.
     */
    private static final double LOOK_RANGE = 32.0;

    public static final StockKeeperMobSettings DEFAULT = new StockKeeperMobSettings(false, false, false, false);

    public static StockKeeperMobSettings read(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        // Only NO_AI is checked, because save writes all four flag keys together; a missing key
        // would read as false anyway.
        if (!tag.contains(NO_AI)) {
            return DEFAULT;
        }
        return new StockKeeperMobSettings(
                tag.getBoolean(NO_AI),
                tag.getBoolean(SILENT),
                tag.getBoolean(INVULNERABLE),
                tag.getBoolean(LOOK_AT_PLAYER)
        );
    }

    /** Whether this mob was ever configured via the config GUI. */
    public static boolean isConfigured(LivingEntity entity) {
        return entity.getPersistentData().contains(NO_AI);
    }

    public static void save(LivingEntity entity, StockKeeperMobSettings settings) {
        CompoundTag tag = entity.getPersistentData();
        // Read before overwriting so the step below knows whether AI was already off.
        boolean wasNoAi = tag.getBoolean(NO_AI);
        tag.putBoolean(NO_AI, settings.noAi());
        tag.putBoolean(SILENT, settings.silent());
        tag.putBoolean(INVULNERABLE, settings.invulnerable());
        tag.putBoolean(LOOK_AT_PLAYER, settings.lookAtPlayer());

        // The yaw is captured only when AI is being turned off now or none is stored yet, so
        // re-saving a mob whose AI was already off keeps its first stored facing; any other
        // combination of flags clears the stored yaw.
        if (settings.noAi() && !settings.lookAtPlayer()) {
            if (!wasNoAi || !tag.contains(Y_ROT)) {
                tag.putFloat(Y_ROT, entity.getYRot());
                tag.putFloat(Y_HEAD_ROT, entity.getYHeadRot());
            }
        } else {
            tag.remove(Y_ROT);
            tag.remove(Y_HEAD_ROT);
        }

        apply(entity, settings);
    }

    /** Whether keeper invulnerability is currently in effect for this entity. */
    public static boolean isInvulnerabilityActive(LivingEntity entity) {
        // Needs saved settings, the invulnerable flag and a current seat at a stock ticker; a
        // keeper that has left its seat is not protected even with the flag set.
        return isConfigured(entity)
                && read(entity).invulnerable()
                && StockKeeperMobSupport.isSeatStockKeeper(entity);
    }

    public static void apply(LivingEntity entity, StockKeeperMobSettings settings) {
        if (entity instanceof Mob mob) {
            mob.setNoAi(settings.noAi());
        }
        entity.setSilent(settings.silent());
        // Invulnerability is tied to the seat but silence is not here; reapplyProtectionFlags ties
        // both to the seat.
        entity.setInvulnerable(settings.invulnerable() && StockKeeperMobSupport.isSeatStockKeeper(entity));

        // With AI off the mob cannot turn by itself, so it faces the nearest player or its saved
        // yaw; with AI on rotation is left alone.
        if (settings.noAi() && settings.lookAtPlayer()) {
            lookAtNearestPlayer(entity);
        } else if (settings.noAi()) {
            restoreRotation(entity);
        }
    }

    /**
     * Only flags that differ are written. Protections are stripped when the entity is not a
     * seated stock keeper.
     */
    public static void reapplyProtectionFlags(LivingEntity entity, StockKeeperMobSettings settings) {
        boolean onSeat = StockKeeperMobSupport.isSeatStockKeeper(entity);
        // Unlike apply, silence also requires the seat here.
        boolean silent = onSeat && settings.silent();
        boolean invulnerable = onSeat && settings.invulnerable();
        if (entity.isSilent() != silent) {
            entity.setSilent(silent);
        }
        if (entity.isInvulnerable() != invulnerable) {
            entity.setInvulnerable(invulnerable);
        }
    }

    public static void lookAtNearestPlayer(LivingEntity entity) {
        Player player = entity.level().getNearestPlayer(entity, LOOK_RANGE);
        // Invisible and spectator players are not followed; the mob keeps its current rotation.
        if (player == null || player.isInvisible() || player.isSpectator()) {
            return;
        }

        double dx = player.getX() - entity.getX();
        double dy = player.getEyeY() - entity.getEyeY();
        double dz = player.getZ() - entity.getZ();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // atan2 gives the angle from +X in degrees and 90 is subtracted because yaw 0 faces +Z; a
        // player straight south (dx 0, dz 5) gives atan2 90 and yaw 0.
        float yRot = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // Pitch is negative when looking up: a player one block higher at horizontal distance 1
        // gives atan2 45 and pitch -45.
        float xRot = (float) -(Mth.atan2(dy, horizontalDist) * (180.0 / Math.PI));

        entity.setYRot(yRot);
        entity.setXRot(xRot);
        entity.setYHeadRot(yRot);
        // Previous-tick values are set to the same angles so rendering does not interpolate from
        // the old facing.
        entity.yRotO = yRot;
        entity.yHeadRotO = yRot;
        entity.xRotO = xRot;

        if (entity instanceof Mob mob) {
            mob.setYBodyRot(yRot);
            mob.yBodyRotO = yRot;
        }
    }

    public static void restoreRotation(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        // Nothing to restore without a stored yaw; only yaw and head yaw are kept, so pitch is
        // left as it is.
        if (!tag.contains(Y_ROT)) {
            return;
        }
        float yRot = tag.getFloat(Y_ROT);
        float yHeadRot = tag.getFloat(Y_HEAD_ROT);
        entity.setYRot(yRot);
        entity.setYHeadRot(yHeadRot);
        entity.yRotO = yRot;
        entity.yHeadRotO = yHeadRot;

        if (entity instanceof Mob mob) {
            mob.setYBodyRot(yRot);
            mob.yBodyRotO = yRot;
        }
    }
}
