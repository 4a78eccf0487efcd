// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by id once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.registry());
            Object found = registry == null ? null : registry.get(key.location());
            if (found == null) {
                throw new NullPointerException("Trying to access unbound value: " + key);
            }
            value = (T) found;
        }
        return value;
    }

    @Override
    public R value() {
        return get();
    }
}
