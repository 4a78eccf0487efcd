// Stand-in for Catnip's SuperByteBufferCache: built buffers kept per compartment and key until invalidated.
package net.createmod.catnip.render;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class SuperByteBufferCache {
    private static final SuperByteBufferCache INSTANCE = new SuperByteBufferCache();
    private final Map<Compartment<?>, Map<Object, SuperByteBuffer>> cache = new ConcurrentHashMap<>();

    public static SuperByteBufferCache getInstance() {
        return INSTANCE;
    }

    public <T> SuperByteBuffer get(Compartment<T> compartment, T key, Supplier<SuperByteBuffer> builder) {
        // Makes a compartment's map on first use, whereas Catnip's cache serves only compartments
        // registered beforehand.
        return cache.computeIfAbsent(compartment, c -> new ConcurrentHashMap<>()).computeIfAbsent(key, k -> builder.get());
    }

    public void invalidate(Compartment<?> compartment) {
        Map<Object, SuperByteBuffer> entries = cache.get(compartment);
        if (entries != null) entries.clear();
    }

    public static final class Compartment<T> {
    }
}
