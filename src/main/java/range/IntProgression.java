/*
 * Holds a normalized progression: the constructor rejects a zero or MIN_VALUE step and moves the
 * given end back to the last element actually reached, so first, last and step fully describe the
 * elements. Iteration is left to IntProgressionIterator. isEmpty, equals, hashCode and toString
 * read only the three fields and treat all empty progressions as one value.
 */
package range;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Progression of ints from first towards last by step. The last element is the last one reachable
 * from first, so 0..9 step 4 ends at 8.
 */
public class IntProgression implements Iterable<Integer>, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    // The element of start, start+step, ... nearest to end without passing it.
    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            // Example, 1..10 step 3: differenceModulo(10, 1, 3) = mod(1 - 1, 3) = 0, so last stays
            // 10 (elements 1, 4, 7, 10). When start >= end the progression is empty or has one
            // element, and end is kept as given.
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        // Example, 10 downTo 1 step 4 (step -4): differenceModulo(10, 1, 4) = mod(2 - 1, 4) = 1,
        // so last = 1 + 1 = 2 (elements 10, 6, 2).
        return start <= end ? end : end + differenceModulo(start, end, -step);
    }

    /**
     * Gives (a - b) mod c in [0, c) without forming a - b, which could overflow; both operands are
     * reduced into [0, c) first.
     */
    private static int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    /**
     * Java's % keeps the sign of a, e.g. -7 % 3 = -1; adding b turns that into 2.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    public boolean isEmpty() {
        // After normalization, an empty progression has first beyond last in the step's direction,
        // e.g. 5..1 step 1.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntProgression)) {
            return false;
        }
        IntProgression progression = (IntProgression) other;
        // Two empty progressions are equal whatever their fields, e.g. 5..1 step 1 and 3..0 step
        // 2. This matches the shared hashCode of -1.
        if (isEmpty() && progression.isEmpty()) {
            return true;
        }
        return first == progression.first && last == progression.last && step == progression.step;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return 31 * (31 * first + last) + step;
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + (-step);
    }
}
