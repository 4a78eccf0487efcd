// Stand-in for Minecraft's HolderLookup: access to registries while (de)serialising data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
