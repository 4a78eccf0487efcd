// Stand-in for Minecraft's SynchedEntityData: an entity's synched values (client and server share the entity here).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Object[] values;

    private SynchedEntityData(Object[] values) { this.values = values; }

    /** Ids count up per class, continuing from the nearest superclass that defined any. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        // No upper bound on ids here, while Minecraft rejects an id past 254.
        int id;
        if (LAST_IDS.containsKey(clazz)) id = LAST_IDS.get(clazz) + 1;
        else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
                if (LAST_IDS.containsKey(c)) { id = LAST_IDS.get(c) + 1; break; }
        }
        LAST_IDS.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) { return (T) values[accessor.id()]; }

    /**
     * Only stores the value, while Minecraft also marks it dirty for syncing and notifies the
     * entity when it changes.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        values[accessor.id()] = value;
    }


    public static class Builder {
        private final List<Object> values = new ArrayList<>();

        public Builder(Entity entity) {}

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            while (values.size() <= accessor.id()) values.add(null);
            if (values.get(accessor.id()) != null) throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            values.set(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values.toArray()); }
    }
}
