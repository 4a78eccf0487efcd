/*
 * Stores four per-entity flags in the entity's persistent data and applies them to the live
 * entity. save writes the flags, captures or clears a frozen yaw depending on noAi, then calls
 * apply. apply sets the engine flags and then either turns the mob toward the nearest player or
 * restores the stored yaw. The presence of the NO_AI key is what marks an entity as configured.
 * Yaws are stored without the NPC's offset yaw, and restoreRotation adds back the current offset,
 * so later offset changes keep the same facing.
 */
package com.pribenor.betterstockticker.keeper;

import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;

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
  private static final String Y_BODY_ROT = "BetterStockTicker.YBodyRot";
  /**
   * Radius of the nearest-player search used by lookAtNearestPlayer.
   */
  private static final double LOOK_RANGE = 32;

  public static final StockKeeperMobSettings DEFAULT = new StockKeeperMobSettings(false, false, false, false);

  public static StockKeeperMobSettings read(LivingEntity entity) {
    CompoundTag tag = entity.getPersistentData();
    // Only NO_AI decides whether the entity is configured; any other key that is missing then
    // reads as false through getBoolean.
    if (!tag.contains(NO_AI)) {
      return DEFAULT;
    }
    return new StockKeeperMobSettings(
        tag.getBoolean(NO_AI),
        tag.getBoolean(SILENT),
        tag.getBoolean(INVULNERABLE),
        tag.getBoolean(LOOK_AT_PLAYER));
  }

  public static boolean isConfigured(LivingEntity entity) {
    return entity.getPersistentData().contains(NO_AI);
  }

  public static void save(LivingEntity entity, StockKeeperMobSettings settings) {
    CompoundTag tag = entity.getPersistentData();
    // The old value is read before it is overwritten so the code can detect a switch of noAi from
    // off to on.
    boolean wasNoAi = tag.getBoolean(NO_AI);
    tag.putBoolean(NO_AI, settings.noAi());
    tag.putBoolean(SILENT, settings.silent());
    tag.putBoolean(INVULNERABLE, settings.invulnerable());
    tag.putBoolean(LOOK_AT_PLAYER, settings.lookAtPlayer());

    if (settings.noAi()) {
      // The yaw is captured only when noAi turns on or no yaw is stored yet, so saving again with
      // noAi already on keeps the first frozen facing instead of taking the current one.
      if (!wasNoAi || !tag.contains(Y_ROT)) {
        captureRotation(entity, tag);
      }
    } else {
      tag.remove(Y_ROT);
      tag.remove(Y_HEAD_ROT);
      tag.remove(Y_BODY_ROT);
    }

    apply(entity, settings);
  }

  // Rotations are stored without the NPC's yaw offset so they can be re-applied after it changes.
  private static void captureRotation(LivingEntity entity, CompoundTag tag) {
    float offsetYaw = entity instanceof StockKeeperNpcEntity npc ? npc.getPositionOffset().yRot() : 0;
    tag.putFloat(Y_ROT, entity.getYRot() - offsetYaw);
    tag.putFloat(Y_HEAD_ROT, entity.getYHeadRot() - offsetYaw);
    if (entity instanceof Mob mob) {
      tag.putFloat(Y_BODY_ROT, mob.yBodyRot - offsetYaw);
    }
  }

  public static boolean isInvulnerabilityActive(LivingEntity entity) {
    return isConfigured(entity)
        && read(entity).invulnerable()
        && StockKeeperMobSupport.isAnyStockKeeper(entity);
  }

  public static void apply(LivingEntity entity, StockKeeperMobSettings settings) {
    if (entity instanceof Mob mob) {
      mob.setNoAi(settings.noAi());
    }
    entity.setSilent(settings.silent());
    // The invulnerable setting stays stored, but it takes effect only while the entity counts as a
    // stock keeper.
    entity.setInvulnerable(settings.invulnerable() && StockKeeperMobSupport.isAnyStockKeeper(entity));
    if (entity instanceof StockKeeperNpcEntity npc) {
      npc.setLookAtPlayer(settings.lookAtPlayer());
    }

    // noAi with lookAtPlayer faces the nearest player, noAi alone restores the frozen yaw, and
    // with noAi off the rotation is left to the mob's own AI.
    if (settings.noAi() && settings.lookAtPlayer()) {
      lookAtNearestPlayer(entity);
    } else if (settings.noAi()) {
      restoreRotation(entity);
    }
  }

  /**
   * The setters are called only when a value actually changes. Both flags drop to false once the
   * entity no longer counts as a stock keeper, for example after it leaves its seat, while the
   * stored settings stay unchanged.
   */
  public static void reapplyProtectionFlags(LivingEntity entity, StockKeeperMobSettings settings) {
    boolean onSeat = StockKeeperMobSupport.isAnyStockKeeper(entity);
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
    if (!(entity instanceof Mob mob)) {
      return;
    }
    Player player = entity.level().getNearestPlayer(entity, LOOK_RANGE);
    // An invisible or spectating nearest player is handled like no player at all, and the entity
    // falls back to its frozen facing.
    if (player == null || player.isInvisible() || player.isSpectator()) {
      restoreRotation(entity);
      return;
    }

    double lx = player.getX();
    double ly = player.getEyeY();
    double lz = player.getZ();
    // For the NPC the target is shifted by minus its position offset; for example, an offset of
    // (0, 0.5, 0) lowers the aim point by 0.5.
    if (entity instanceof StockKeeperNpcEntity npc) {
      StockKeeperNpcOffset offset = npc.getPositionOffset();
      lx -= offset.x();
      ly -= offset.y();
      lz -= offset.z();
    }

    mob.getLookControl().setLookAt(lx, ly, lz);
    // This path runs only with noAi set, so the look control is ticked here directly to turn the
    // head at once.
    mob.getLookControl().tick();
    syncBodyToHead(mob);
  }

  private static void syncBodyToHead(Mob mob) {
    // The body turns only as far as needed to stay within the maximum head yaw of the head.
    // Setting the previous-frame values equal to the new ones stops the client from interpolating
    // out of the old facing.
    mob.yBodyRot = Mth.rotateIfNecessary(mob.yBodyRot, mob.yHeadRot, mob.getMaxHeadYRot());
    mob.yBodyRotO = mob.yBodyRot;
    mob.setYRot(mob.yBodyRot);
    mob.yRotO = mob.getYRot();
  }

  public static void restoreRotation(LivingEntity entity) {
    CompoundTag tag = entity.getPersistentData();
    if (!tag.contains(Y_ROT)) {
      return;
    }
    StockKeeperNpcOffset offset = entity instanceof StockKeeperNpcEntity npc
        ? npc.getPositionOffset()
        : StockKeeperNpcOffset.ZERO;

    float yRot = tag.getFloat(Y_ROT) + offset.yRot();
    float yHeadRot = tag.getFloat(Y_HEAD_ROT) + offset.yRot();
    // Y_BODY_ROT is written only for Mob entities, so the body yaw otherwise falls back to the
    // stored yaw. For example, a stored yaw of 90 with an offset yRot of 45 restores a yaw of 135.
    float bodyRot = (tag.contains(Y_BODY_ROT) ? tag.getFloat(Y_BODY_ROT) : tag.getFloat(Y_ROT))
        + offset.yRot();

    entity.setYRot(yRot);
    entity.setYHeadRot(yHeadRot);
    entity.yRotO = yRot;
    entity.yHeadRotO = yHeadRot;
    // The pitch is levelled and its previous value matched, so the restored facing appears without
    // a visible turn.
    entity.setXRot(0);
    entity.xRotO = 0;
    if (entity instanceof Mob mob) {
      mob.setYBodyRot(bodyRot);
      mob.yBodyRotO = bodyRot;
    }
  }

  public static void applyRotationOffset(LivingEntity entity, StockKeeperNpcOffset offset) {
    // Unconfigured entities and those set to look at the player keep their current rotation. In
    // every other case the yaw is rebuilt from the stored values plus the NPC's current offset,
    // and restoreRotation itself does nothing when no yaw was stored.
    if (!isConfigured(entity)) {
      return;
    }
    StockKeeperMobSettings settings = read(entity);
    if (settings.lookAtPlayer()) {
      return;
    }
    restoreRotation(entity);
  }
}
