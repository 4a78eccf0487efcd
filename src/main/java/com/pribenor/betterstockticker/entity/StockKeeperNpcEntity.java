/*
 * Defines a stationary, persistent mob shown as a posed NPC. Its six limb rotations, skin name,
 * position offset, look and idle flags and preset id live in synched entity data, so clients see
 * changes. Saving writes these values to NBT and loading restores them, inferring a preset for
 * saves that lack one. The position offset shifts the bounding box: tick compares the synched
 * offset with cachedOffset and, on a change, refreshes dimensions and reapplies the rotation
 * offset, while setPositionOffset does the same at once. Damage, head-slot interaction and spawn
 * facing go through the keeper helper classes.
 */
package com.pribenor.betterstockticker.entity;

import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;
import com.pribenor.betterstockticker.keeper.StockKeeperNpcInteractions;
import com.pribenor.betterstockticker.keeper.StockKeeperNpcSupport;
import com.pribenor.betterstockticker.keeper.StockKeeperSpawnFacing;

import net.minecraft.core.Rotations;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class StockKeeperNpcEntity extends Mob {
    /**
     * Each accessor is a synched slot. defineSynchedData must give each one a default, or reading
     * it through entityData fails.
     */
    private static final EntityDataAccessor<Rotations> DATA_HEAD_POSE = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.ROTATIONS);
    private static final EntityDataAccessor<Rotations> DATA_BODY_POSE = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.ROTATIONS);
    private static final EntityDataAccessor<Rotations> DATA_LEFT_ARM_POSE = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.ROTATIONS);
    private static final EntityDataAccessor<Rotations> DATA_RIGHT_ARM_POSE = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.ROTATIONS);
    private static final EntityDataAccessor<Rotations> DATA_LEFT_LEG_POSE = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.ROTATIONS);
    private static final EntityDataAccessor<Rotations> DATA_RIGHT_LEG_POSE = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.ROTATIONS);
    /**
     * Skin owner name, where the empty string means none; saving then omits the SkinOwner key.
     */
    private static final EntityDataAccessor<String> DATA_SKIN_OWNER = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.STRING);
    /**
     * These four slots mirror the fields of StockKeeperNpcOffset, and getPositionOffset reads them
     * back together.
     */
    private static final EntityDataAccessor<Float> DATA_OFFSET_X = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_OFFSET_Y = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_OFFSET_Z = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_OFFSET_Y_ROT = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> DATA_LOOK_AT_PLAYER = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IDLE_ANIMATION = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds a Preset ordinal, or CUSTOM_PRESET for saves that have no preset id and whose pose is
     * not the legacy crouch.
     */
    private static final EntityDataAccessor<Integer> DATA_ACTIVE_PRESET = SynchedEntityData.defineId(
        StockKeeperNpcEntity.class, EntityDataSerializers.INT);

    /**
     * Sentinel below every ordinal, so it never matches a Preset; isCrouchingPreset is false for
     * it.
     */
    public static final int CUSTOM_PRESET = -1;

    public static final int KEEP_POSE = -1;
    public static final int APPLY_CUSTOM_POSE = -2;

    /**
     * Last offset this entity applied. tick compares against it to catch offset changes that
     * arrive only through synched data, such as on the client after a server update.
     */
    private StockKeeperNpcOffset cachedOffset = StockKeeperNpcOffset.ZERO;
    /**
     * Plain field that is neither synched nor saved, so it is local to each side and resets to
     * false on reload.
     */
    private boolean skipRenderOffset;

    public enum Part {
        HEAD,
        BODY,
        LEFT_ARM,
        RIGHT_ARM,
        LEFT_LEG,
        RIGHT_LEG
    }

    /**
     * With no AI the mob never pathfinds or moves itself, and persistence keeps it from
     * despawning.
     */
    public StockKeeperNpcEntity(EntityType<? extends StockKeeperNpcEntity> type, Level level) {
        super(type, level);
        this.setNoAi(true);
        this.setPersistenceRequired();
    }

    /**
     * Zero movement speed and full knockback resistance keep the mob in place when it is hit.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 20.0)
            .add(Attributes.MOVEMENT_SPEED, 0.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        StockKeeperNpcPose defaults = StockKeeperNpcPose.DEFAULT;
        builder.define(DATA_HEAD_POSE, defaults.head());
        builder.define(DATA_BODY_POSE, defaults.body());
        builder.define(DATA_LEFT_ARM_POSE, defaults.leftArm());
        builder.define(DATA_RIGHT_ARM_POSE, defaults.rightArm());
        builder.define(DATA_LEFT_LEG_POSE, defaults.leftLeg());
        builder.define(DATA_RIGHT_LEG_POSE, defaults.rightLeg());
        builder.define(DATA_SKIN_OWNER, "");
        builder.define(DATA_OFFSET_X, 0f);
        builder.define(DATA_OFFSET_Y, 0f);
        builder.define(DATA_OFFSET_Z, 0f);
        builder.define(DATA_OFFSET_Y_ROT, 0f);
        builder.define(DATA_LOOK_AT_PLAYER, false);
        // Idle animation starts on and look-at-player starts off. Loading overrides them only when
        // their keys exist.
        builder.define(DATA_IDLE_ANIMATION, true);
        // New entities start on STANDING, stored by ordinal, so reordering Preset changes what
        // saved preset ids mean.
        builder.define(DATA_ACTIVE_PRESET, StockKeeperNpcPose.Preset.STANDING.ordinal());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Pose and offset write their own keys into the same compound as the base mob data. The
        // offset writes only its non-zero fields.
        getNpcPose().writeToTag(compound);
        getPositionOffset().writeToTag(compound);
        compound.putInt("ActivePreset", getActivePreset());
        compound.putBoolean("IdleAnimation", isIdleAnimation());
        compound.putBoolean("LookAtPlayer", isLookAtPlayer());
        if (!getSkinOwner().isEmpty()) {
            compound.putString("SkinOwner", getSkinOwner());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        setNpcPose(StockKeeperNpcPose.fromTag(compound));
        // The compound always holds base mob data, so a save with no offset keys still takes the
        // getFloat path and yields all zeros.
        setPositionOffset(StockKeeperNpcOffset.fromTag(compound));
        cachedOffset = getPositionOffset();
        StockKeeperMobSettings.applyRotationOffset(this, cachedOffset);
        // A missing key clears the skin to the empty string, and setSkinOwner trims surrounding
        // spaces.
        setSkinOwner(compound.contains("SkinOwner") ? compound.getString("SkinOwner") : "");
        if (compound.contains("IdleAnimation")) {
            setIdleAnimation(compound.getBoolean("IdleAnimation"));
        }
        if (compound.contains("LookAtPlayer")) {
            setLookAtPlayer(compound.getBoolean("LookAtPlayer"));
        }
        // An explicit ActivePreset wins. Otherwise a pose matching the legacy crouch maps to
        // CROUCHING, and any other pose becomes CUSTOM_PRESET.
        if (compound.contains("ActivePreset")) {
            setActivePreset(compound.getInt("ActivePreset"));
        } else if (StockKeeperNpcPose.isLegacyCrouchPose(getNpcPose())) {
            // Saves without a preset id: detect the old crouch pose
            setActivePreset(StockKeeperNpcPose.Preset.CROUCHING.ordinal());
        } else {
            setActivePreset(CUSTOM_PRESET);
        }
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(
        ServerLevelAccessor level,
        DifficultyInstance difficulty,
        MobSpawnType reason,
        @Nullable SpawnGroupData spawnData
    ) {
        // Only spawns from a spawn egg or a command try to turn toward a nearby placer. Other
        // spawn reasons keep their rotation, as does a spawn with no placer found.
        if (reason == MobSpawnType.SPAWN_EGG
            || reason == MobSpawnType.COMMAND) {
            var placer = StockKeeperSpawnFacing.findNearbyPlacer(level, this);
            if (placer != null) {
                StockKeeperSpawnFacing.faceTowardPlayer(this, placer);
            }
        }
        // Stores settings with the first flag true and the other three false for every spawn that
        // passes through here, before the base spawn setup runs.
        StockKeeperMobSettings.save(this, new StockKeeperMobSettings(true, false, false, false));
        return super.finalizeSpawn(level, difficulty, reason, spawnData);
    }

    @Override
    public void tick() {
        // Compares the synched offset with cachedOffset field by field. A change, such as x going
        // from 0 to 0.5, triggers refreshDimensions so the box is recomputed, then reapplies
        // rotation before the normal tick runs.
        StockKeeperNpcOffset current = getPositionOffset();
        if (current.x() != cachedOffset.x()
            || current.y() != cachedOffset.y()
            || current.z() != cachedOffset.z()
            || current.yRot() != cachedOffset.yRot()) {
            cachedOffset = current;
            refreshDimensions();
            StockKeeperMobSettings.applyRotationOffset(this, current);
        }
        super.tick();
    }

    @Override
    protected AABB makeBoundingBox() {
        // Shifts the base box by the offset. For example, offset (0.5, 0, -1) moves both corners
        // +0.5 on x and -1 on z, while an all-zero offset returns the base box unchanged.
        AABB box = super.makeBoundingBox();
        StockKeeperNpcOffset offset = getPositionOffset();
        if (offset.x() == 0.0f && offset.y() == 0.0f && offset.z() == 0.0f) {
            return box;
        }
        return box.move(offset.x(), offset.y(), offset.z());
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // A successful head-item equip ends the interaction, since sidedSuccess gives SUCCESS on
        // the client and CONSUME on the server. Otherwise normal mob interaction runs.
        if (StockKeeperNpcInteractions.tryEquipHeadItem(player, this, hand)) {
            return InteractionResult.sidedSuccess(level().isClientSide());
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // While invulnerability is active, the hit is refused before the base class applies any
        // damage or knockback.
        if (StockKeeperMobSettings.isInvulnerabilityActive(this)) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public boolean isPushable() {
        // Other entities cannot shove the NPC out of place.
        return false;
    }

    @Override
    protected void dropCustomDeathLoot(
        ServerLevel level,
        DamageSource damageSource,
        boolean recentlyHit
    ) {
        // The head slot item is dropped on death so an item equipped by a player is not lost. The
        // slot is emptied so the equipment drop below cannot drop it again.
        ItemStack head = getItemBySlot(EquipmentSlot.HEAD);
        if (!head.isEmpty()) {
            spawnAtLocation(head);
            setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        }
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
    }

    /**
     * Builds a fresh pose from the six synched slots on each call.
     */
    public StockKeeperNpcPose getNpcPose() {
        return new StockKeeperNpcPose(
            entityData.get(DATA_HEAD_POSE),
            entityData.get(DATA_BODY_POSE),
            entityData.get(DATA_LEFT_ARM_POSE),
            entityData.get(DATA_RIGHT_ARM_POSE),
            entityData.get(DATA_LEFT_LEG_POSE),
            entityData.get(DATA_RIGHT_LEG_POSE)
        );
    }

    /**
     * Writes all six parts but leaves the active preset id untouched, so a caller setting a pose
     * by hand must update the preset id itself.
     */
    public void setNpcPose(StockKeeperNpcPose pose) {
        entityData.set(DATA_HEAD_POSE, pose.head());
        entityData.set(DATA_BODY_POSE, pose.body());
        entityData.set(DATA_LEFT_ARM_POSE, pose.leftArm());
        entityData.set(DATA_RIGHT_ARM_POSE, pose.rightArm());
        entityData.set(DATA_LEFT_LEG_POSE, pose.leftLeg());
        entityData.set(DATA_RIGHT_LEG_POSE, pose.rightLeg());
    }

    /**
     * Sets the preset id and then its pose, so both change in one call.
     */
    public void applyPreset(StockKeeperNpcPose.Preset preset) {
        setActivePreset(preset.ordinal());
        setNpcPose(preset.pose());
    }

    public int getActivePreset() {
        return entityData.get(DATA_ACTIVE_PRESET);
    }

    public void setActivePreset(int presetId) {
        entityData.set(DATA_ACTIVE_PRESET, presetId);
    }

    public boolean isCrouchingPreset() {
        return getActivePreset() == StockKeeperNpcPose.Preset.CROUCHING.ordinal();
    }

    /**
     * Updates one part only and, like setNpcPose, does not change the active preset id.
     */
    public void setPartPose(Part part, Rotations rotations) {
        switch (part) {
            case HEAD -> entityData.set(DATA_HEAD_POSE, rotations);
            case BODY -> entityData.set(DATA_BODY_POSE, rotations);
            case LEFT_ARM -> entityData.set(DATA_LEFT_ARM_POSE, rotations);
            case RIGHT_ARM -> entityData.set(DATA_RIGHT_ARM_POSE, rotations);
            case LEFT_LEG -> entityData.set(DATA_LEFT_LEG_POSE, rotations);
            case RIGHT_LEG -> entityData.set(DATA_RIGHT_LEG_POSE, rotations);
        }
    }

    public Rotations getPartPose(Part part) {
        return switch (part) {
            case HEAD -> entityData.get(DATA_HEAD_POSE);
            case BODY -> entityData.get(DATA_BODY_POSE);
            case LEFT_ARM -> entityData.get(DATA_LEFT_ARM_POSE);
            case RIGHT_ARM -> entityData.get(DATA_RIGHT_ARM_POSE);
            case LEFT_LEG -> entityData.get(DATA_LEFT_LEG_POSE);
            case RIGHT_LEG -> entityData.get(DATA_RIGHT_LEG_POSE);
        };
    }

    public boolean isLinkedToTicker() {
        return StockKeeperNpcSupport.isLinkedStockKeeper(this);
    }

    public String getSkinOwner() {
        return entityData.get(DATA_SKIN_OWNER);
    }

    /**
     * Null becomes the empty string and names are trimmed, so " abc " is stored as "abc".
     */
    public void setSkinOwner(@Nullable String username) {
        entityData.set(DATA_SKIN_OWNER, username == null ? "" : username.trim());
    }

    /**
     * The record constructor clamps again on read. Values written through setPositionOffset were
     * already clamped, so reading them changes nothing.
     */
    public StockKeeperNpcOffset getPositionOffset() {
        return new StockKeeperNpcOffset(
            entityData.get(DATA_OFFSET_X),
            entityData.get(DATA_OFFSET_Y),
            entityData.get(DATA_OFFSET_Z),
            entityData.get(DATA_OFFSET_Y_ROT)
        );
    }

    /**
     * Applies the offset at once rather than waiting for tick. cachedOffset is set first, so the
     * next tick sees no change and does not repeat the refresh and rotation.
     */
    public void setPositionOffset(StockKeeperNpcOffset offset) {
        entityData.set(DATA_OFFSET_X, offset.x());
        entityData.set(DATA_OFFSET_Y, offset.y());
        entityData.set(DATA_OFFSET_Z, offset.z());
        entityData.set(DATA_OFFSET_Y_ROT, offset.yRot());
        cachedOffset = offset;
        refreshDimensions();
        StockKeeperMobSettings.applyRotationOffset(this, offset);
    }

    public boolean isSkipRenderOffset() {
        return skipRenderOffset;
    }

    public void setSkipRenderOffset(boolean skip) {
        this.skipRenderOffset = skip;
    }

    public boolean isLookAtPlayer() {
        return entityData.get(DATA_LOOK_AT_PLAYER);
    }

    public void setLookAtPlayer(boolean lookAtPlayer) {
        entityData.set(DATA_LOOK_AT_PLAYER, lookAtPlayer);
    }

    public boolean isIdleAnimation() {
        return entityData.get(DATA_IDLE_ANIMATION);
    }

    public void setIdleAnimation(boolean idleAnimation) {
        entityData.set(DATA_IDLE_ANIMATION, idleAnimation);
    }
}
