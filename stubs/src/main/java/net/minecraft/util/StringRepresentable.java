// Stand-in for Minecraft's StringRepresentable: an enum with a lower-case serialised name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
