// Stand-in for Minecraft's Registry: id <-> value lookup of one kind of game object.
package net.minecraft.core;

import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    boolean containsKey(ResourceLocation id);
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Holder.Reference<T> registerEntry(ResourceLocation id, T value);

    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        // Minecraft's Registry has no registerEntry; there, register casts to WritableRegistry
        // instead.
        registry.registerEntry(id, value);
        return value;
    }
}
