// Stand-in for Create's SimpleRegistryImpl: a map of registrations, then providers in order.
package com.simibubi.create.impl.registry;

import com.simibubi.create.api.registry.SimpleRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleRegistryImpl<K, V> implements SimpleRegistry<K, V> {
    protected Map<K, V> registrations = new HashMap<>();
    protected List<Provider<? super K, V>> providers = new ArrayList<>();

    @Override
    public void register(K object, V value) {
        if (registrations.containsKey(object))
            throw new IllegalArgumentException("Tried to register duplicate key " + object);
        registrations.put(object, value);
    }

    @Override
    public void registerProvider(Provider<? super K, V> provider) {
        if (providers.contains(provider))
            throw new IllegalArgumentException("Tried to register duplicate provider " + provider);
        providers.add(provider);
    }

    @Override
    public V get(K object) {
        V value = registrations.get(object);
        for (int i = 0; value == null && i < providers.size(); i++)
            value = providers.get(i).get(object);
        return value;
    }
}
