// Stand-in for Minecraft's DifficultyInstance: the difficulty in effect at a spot when a mob spawns.
package net.minecraft.world;

public record DifficultyInstance(Difficulty difficulty) {}
