// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

public record ByteTag(byte data) implements NumericTag {
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    @Override public Number value() { return data; }
    @Override public byte getId() { return TAG_BYTE; }
}
