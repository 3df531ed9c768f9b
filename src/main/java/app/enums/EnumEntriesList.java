/*
 * Fixed-size read-only list over an array of enum constants. get and getSize read the array
 * directly, while contains, indexOf and lastIndexOf avoid scanning. Those lookups give correct
 * answers only when each constant sits at the index equal to its own ordinal.
 */
package app.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;

/*
 * A read-only list backed by an array of enum constants.
 * Lookups compare an element with the constant stored at its ordinal.
 */
public final class EnumEntriesList<T extends Enum<T>> extends AbstractList implements Serializable {
    public final T[] entries;

    public EnumEntriesList(T[] entries) {
        this.entries = entries;
    }

    @Override
    public final Object get(int index) {
        T[] entries = this.entries;
        int length = entries.length;
        // Example: with three entries, get(3) throws with the message "index: 3, size: 3".
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return entries[index];
    }

    @Override
    public final int getSize() {
        return entries.length;
    }

    // The rest of the functions are specialized for enums

    @Override
    public final boolean contains(Object element) {
        // Values that are not enums, including null, are never members.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        T[] entries = this.entries;
        // The comparison is by identity, so a constant of another enum type whose ordinal is in
        // range still fails. An ordinal past the end compares against null and fails too.
        return (ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null) == entry;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        T[] entries = this.entries;
        // On a match the ordinal itself is returned; for example, the constant with ordinal 2
        // stored at index 2 gives 2. Otherwise the result is -1.
        return (ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null) == entry ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        // Enum constants are unique, so the last index always equals the first and indexOf is
        // reused.
        return indexOf(entry);
    }
}
