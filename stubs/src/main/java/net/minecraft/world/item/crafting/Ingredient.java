// Stand-in for Minecraft's Ingredient: a set of items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record Ingredient(List<Item> items) {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList()); }

    /**
     * Empty ingredient rejects every stack; Minecraft's accepts an empty stack.
     */
    public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
    public boolean isEmpty() { return items.isEmpty(); }
}
