/*
 * Holds an NPC's position offset in blocks and its yaw offset in degrees, clamping every value on
 * construction. Every path, including NBT loading and the network codec, therefore yields values
 * in range. Zero fields are left out of NBT and read back as zero.
 */
package com.pribenor.betterstockticker.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record StockKeeperNpcOffset(float x, float y, float z, float yRot) {

    public static final StockKeeperNpcOffset ZERO = new StockKeeperNpcOffset(0f, 0f, 0f, 0f);
    /**
     * Each axis is limited to [-2, 2], so 3.5 becomes 2 and -0.25 stays as it is.
     */
    private static final float MIN = -2.0f;
    private static final float MAX = 2.0f;
    private static final float MIN_Y_ROT = -180.0f;
    private static final float MAX_Y_ROT = 180.0f;

    public StockKeeperNpcOffset(float x, float y, float z) {
        this(x, y, z, 0f);
    }

    /**
     * Runs on every construction, including the three-argument constructor and the codec's
     * StockKeeperNpcOffset::new.
     */
    public StockKeeperNpcOffset {
        x = clamp(x);
        y = clamp(y);
        z = clamp(z);
        yRot = clampYaw(yRot);
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, StockKeeperNpcOffset> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.FLOAT, StockKeeperNpcOffset::x,
        ByteBufCodecs.FLOAT, StockKeeperNpcOffset::y,
        ByteBufCodecs.FLOAT, StockKeeperNpcOffset::z,
        ByteBufCodecs.FLOAT, StockKeeperNpcOffset::yRot,
        StockKeeperNpcOffset::new
    );

    public static StockKeeperNpcOffset fromTag(CompoundTag tag) {
        // A null or empty tag gives ZERO. A non-empty tag without offset keys also gives zeros,
        // because getFloat returns 0 for a missing key.
        if (tag == null || tag.isEmpty()) {
            return ZERO;
        }
        return new StockKeeperNpcOffset(
            tag.getFloat("OffsetX"),
            tag.getFloat("OffsetY"),
            tag.getFloat("OffsetZ"),
            tag.contains("OffsetYRot") ? tag.getFloat("OffsetYRot") : 0f
        );
    }

    public void writeToTag(CompoundTag tag) {
        if (this.x != 0f) {
            tag.putFloat("OffsetX", this.x);
        }
        if (this.y != 0f) {
            tag.putFloat("OffsetY", this.y);
        }
        if (this.z != 0f) {
            tag.putFloat("OffsetZ", this.z);
        }
        if (this.yRot != 0f) {
            tag.putFloat("OffsetYRot", this.yRot);
        }
    }

    private static float clamp(float value) {
        return Mth.clamp(value, MIN, MAX);
    }

    /**
     * Yaw is first wrapped into [-180, 180), so 270 becomes -90. The clamp after it only bounds
     * the result to the same range.
     */
    private static float clampYaw(float value) {
        return Mth.clamp(Mth.wrapDegrees(value), MIN_Y_ROT, MAX_Y_ROT);
    }

}
