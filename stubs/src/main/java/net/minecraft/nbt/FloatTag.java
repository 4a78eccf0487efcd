// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

public record FloatTag(float data) implements NumericTag {
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    @Override public Number value() { return data; }
    @Override public byte getId() { return TAG_FLOAT; }
}
