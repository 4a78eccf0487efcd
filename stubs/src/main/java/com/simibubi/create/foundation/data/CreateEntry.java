// Stand-in for Registrate's registry entries (BlockEntry, ItemEntry, ...): a value registered under the create namespace.
package com.simibubi.create.foundation.data;

import com.simibubi.create.Create;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CreateEntry<T> implements Supplier<T> {
    private final T value;

    public CreateEntry(Registry<? super T> registry, String name, T value) {
        // This stub registers the value at once when constructed, while Registrate defers
        // registration to the registry event.
        this.value = Registry.register(registry, Create.asResource(name), value);
    }

    @Override
    public T get() {
        return value;
    }

    public boolean has(BlockState state) {
        return state.getBlock() == value;
    }

    public BlockState getDefaultState() {
        return ((Block) value).defaultBlockState();
    }

    public Item asItem() {
        return ((ItemLike) value).asItem();
    }

    public ItemStack asStack() {
        return new ItemStack(asItem());
    }

    public boolean isIn(ItemStack stack) {
        return stack.is(asItem());
    }

    public boolean is(BlockEntity blockEntity) {
        return blockEntity != null && blockEntity.getType() == value;
    }
}
