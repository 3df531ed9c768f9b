/*
 * Helpers for clamping longs and for building int progressions and ranges.
 */
package range;

import kotlin.jvm.internal.Intrinsics;

import base.BaseRanges;

public class RangesKt extends BaseRanges {

    // Clamps the value to [-(Long.MAX_VALUE / 2), Long.MAX_VALUE / 2].
    public static long coerceToHalfRange(long value) {
        // Example: Long.MAX_VALUE becomes 4611686018427387903, while values inside the band come
        // back unchanged.
        if (value < -4611686018427387903L) {
            return -4611686018427387903L;
        }
        if (value > 4611686018427387903L) {
            return 4611686018427387903L;
        }
        return value;
    }

    public static IntProgression step(IntRange range, int step) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        boolean positive = true;
        // Zero counts as non-positive and is rejected below.
        if (!(step > 0)) {
            positive = false;
        }
        Intrinsics.checkNotNullParameter(step, "step");
        if (positive) {
            // Keeps the range's bounds, and keeps its direction by passing the step as given for
            // an ascending range and negated for a descending one. For example, 0..10 with 3
            // builds a progression from 0, 10 and 3.
            return new IntProgression(range.first, range.last, range.step > 0 ? step : -step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
    }

    /**
     * When to is not above from, the result is empty; for example, until(5, 5) gives 5..4.
     */
    public static IntRange until(int from, int to) {
        // Exclusive upper bound, so until(0, 3) is 0..2. MIN_VALUE returns EMPTY because to - 1
        // would wrap around to MAX_VALUE.
        return to <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(from, to - 1, 1);
    }
}
