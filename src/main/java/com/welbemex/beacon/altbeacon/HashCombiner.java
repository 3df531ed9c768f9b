package com.welbemex.beacon.altbeacon;

/**
 * Small steps shared by generated equals/hashCode/toString code.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** One step of a data-class hash: (hash so far + the string's hash) * multiplier. */
    public static int combine(String value, int hashSoFar, int multiplier) {
        return (hashSoFar + value.hashCode()) * multiplier;
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
