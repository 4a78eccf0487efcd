// Stand-in for Minecraft's RecipeInput: the items a recipe is matched against.
package net.minecraft.world.item.crafting;

public interface RecipeInput {}
