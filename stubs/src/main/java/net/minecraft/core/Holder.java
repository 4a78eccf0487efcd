// Stand-in for Minecraft's Holder: a reference to a (usually registered) value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {}

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {}
}
