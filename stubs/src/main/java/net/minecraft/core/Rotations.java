// Stand-in for Minecraft's Rotations: three rotation angles in degrees.
package net.minecraft.core;

import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;

/**
 * Unlike Minecraft, angles are not taken mod 360 or NaN-cleared.
 */
public record Rotations(float x, float y, float z) {
    public Rotations(ListTag list) { this(list.getFloat(0), list.getFloat(1), list.getFloat(2)); }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }

    public ListTag save() {
        ListTag list = new ListTag();
        list.add(FloatTag.valueOf(x));
        list.add(FloatTag.valueOf(y));
        list.add(FloatTag.valueOf(z));
        return list;
    }
}
