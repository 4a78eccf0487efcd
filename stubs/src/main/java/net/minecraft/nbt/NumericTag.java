// Stand-in for Minecraft's NumericTag: a tag holding one number.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number value();
    default int getAsInt() { return value().intValue(); }
    default long getAsLong() { return value().longValue(); }
    default float getAsFloat() { return value().floatValue(); }
    default double getAsDouble() { return value().doubleValue(); }
    default byte getAsByte() { return value().byteValue(); }
    @Override default Tag copy() { return this; }
    /**
     * Gives the bare number, lacking Minecraft's SNBT suffix such as b or f.
     */
    @Override default String getAsString() { return value().toString(); }
}
