// Stand-in for Minecraft's ResourceManager: the loaded resource packs handed to reload listeners.
package net.minecraft.server.packs.resources;

public interface ResourceManager {}
