// Stand-in for Minecraft's LongTag: an NBT long.
package net.minecraft.nbt;

public record LongTag(long data) implements NumericTag {
    public static LongTag valueOf(long v) { return new LongTag(v); }
    @Override public Number value() { return data; }
    @Override public byte getId() { return TAG_LONG; }
}
