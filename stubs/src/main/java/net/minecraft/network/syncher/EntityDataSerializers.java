// Stand-in for Minecraft's EntityDataSerializers: the value kinds of synched entity data.
package net.minecraft.network.syncher;

import net.minecraft.core.Rotations;

/**
 * These are empty markers, while Minecraft's serializers carry a network codec.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Rotations> ROTATIONS = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
