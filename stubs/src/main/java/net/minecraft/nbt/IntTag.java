// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

public record IntTag(int data) implements NumericTag {
    public static IntTag valueOf(int v) { return new IntTag(v); }
    @Override public Number value() { return data; }
    @Override public byte getId() { return TAG_INT; }
}
