// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Unlike Minecraft's ListTag, adding an element of a different type is not refused.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() { ListTag l = new ListTag(); forEach(t -> l.add(t.copy())); return l; }
    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public float getFloat(int i) { return i < size() && get(i) instanceof NumericTag n ? n.getAsFloat() : 0f; }
    public int getInt(int i) { return i < size() && get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
    public String getString(int i) { return i < size() ? get(i).getAsString() : ""; }
}
