// Stand-in for Minecraft's Recipe: a recipe over some recipe input.
package net.minecraft.world.item.crafting;

public interface Recipe<T extends RecipeInput> {}
