/*
 * Closed int range whose bounds first and last are both included; all empty ranges compare equal
 * and share the hash -1.
 */
package range;

public final class IntRange extends IntProgression {
    /**
     * 1..0, which is empty because first exceeds last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);


    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    public final boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Two empty ranges are equal even with different bounds; for example, 5..1 equals 1..0.
        if (isEmpty() && ((IntRange) other).isEmpty()) {
            return true;
        }

        IntRange intRange = (IntRange) other;


        // Only the bounds are compared; step plays no part.
        return first == intRange.first && last == intRange.last;

    }


    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: 2..5 hashes to 2 * 31 + 5 = 67.
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
