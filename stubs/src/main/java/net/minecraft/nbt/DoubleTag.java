// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

public record DoubleTag(double data) implements NumericTag {
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    @Override public Number value() { return data; }
    @Override public byte getId() { return TAG_DOUBLE; }
}
