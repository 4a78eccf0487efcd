// Stand-in for Create's ShoppingListItem: a list of purchases and the payment for them, kept in the stack's custom data.
package com.simibubi.create.content.logistics.tableCloth;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ShoppingListItem extends Item {
    public ShoppingListItem(Properties properties) {
        super(properties);
    }

    public static void setOrder(ItemStack list, List<ItemStack> purchases, List<ItemStack> payment, HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("Purchases", save(purchases, registries));
        tag.put("Payment", save(payment, registries));
        // This stub keeps the order as "Purchases" and "Payment" lists in the stack's custom data,
        // while Create keeps a shopping list in its own data component.
        list.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static List<ItemStack> getPurchases(ItemStack list, HolderLookup.Provider registries) {
        return load(list, "Purchases", registries);
    }

    public static List<ItemStack> getPayment(ItemStack list, HolderLookup.Provider registries) {
        return load(list, "Payment", registries);
    }

    private static ListTag save(List<ItemStack> stacks, HolderLookup.Provider registries) {
        ListTag tag = new ListTag();
        stacks.forEach(stack -> tag.add(stack.saveOptional(registries)));
        return tag;
    }

    private static List<ItemStack> load(ItemStack list, String key, HolderLookup.Provider registries) {
        CustomData data = list.get(DataComponents.CUSTOM_DATA);
        List<ItemStack> stacks = new ArrayList<>();
        if (data != null)
            for (Tag entry : data.copyTag().getList(key, Tag.TAG_COMPOUND))
                stacks.add(ItemStack.parseOptional(registries, (CompoundTag) entry));
        return stacks;
    }
}
