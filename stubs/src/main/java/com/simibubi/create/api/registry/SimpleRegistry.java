// Stand-in for Create's SimpleRegistry: values per key, with providers asked for keys that have none.
package com.simibubi.create.api.registry;

public interface SimpleRegistry<K, V> {
    void register(K object, V value);

    void registerProvider(Provider<? super K, V> provider);

    V get(K object);

    @FunctionalInterface
    interface Provider<K, V> {
        V get(K object);
    }
}
