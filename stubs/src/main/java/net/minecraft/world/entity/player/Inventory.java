// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> c : compartments) { if (slot < c.size()) return c.get(slot); slot -= c.size(); }
        return ItemStack.EMPTY;
    }
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> c : compartments) { if (slot < c.size()) { c.set(slot, stack); return; } slot -= c.size(); }
    }

    /** Merges into matching stacks, then fills empty main slots; the stack keeps what did not fit. True when all fit. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 && ItemStack.isSameItemSameComponents(slot, stack) && !slot.isEmpty()) {
                    int move = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(move);
                    stack.shrink(move);
                } else if (pass == 1 && slot.isEmpty()) {
                    items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
                }
            }
        }
        return stack.isEmpty();
    }

    /** Adds the stack; what does not fit is dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.spawnAtLocation(stack);
    }
}
