// Stand-in for Minecraft's NonNullList: a fixed-size list whose empty slots hold a default value.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Has no create(); the game's create() gives a growable list with no default value.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;
    private final E defaultValue;

    private NonNullList(int size, E defaultValue) {
        items = new Object[size];
        Arrays.fill(items, defaultValue);
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) { return new NonNullList<>(size, Objects.requireNonNull(defaultValue)); }

    @SuppressWarnings("unchecked") @Override public E get(int i) { return (E) items[i]; }
    @SuppressWarnings("unchecked") @Override public E set(int i, E e) { E old = (E) items[i]; items[i] = Objects.requireNonNull(e); return old; }
    @Override public int size() { return items.length; }
    @Override public void clear() { Arrays.fill(items, defaultValue); }
}
