// Stand-in for Minecraft's ResourceManagerReloadListener: a reload listener run in one step.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    @Override default void reload(ResourceManager manager) { onResourceManagerReload(manager); }
}
