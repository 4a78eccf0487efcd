// Stand-in for Minecraft's RegistryAccess: the world's registries (here the built-in ones).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
