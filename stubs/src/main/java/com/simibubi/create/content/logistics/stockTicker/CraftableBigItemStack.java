// Stand-in for Create's CraftableBigItemStack: an item the network could craft, with the recipe it comes from.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class CraftableBigItemStack extends BigItemStack {
    public final Recipe<?> recipe;

    public CraftableBigItemStack(ItemStack stack, Recipe<?> recipe) {
        super(stack, 0);
        this.recipe = recipe;
    }
}
