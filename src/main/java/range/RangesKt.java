package range;

import kotlin.jvm.internal.Intrinsics;

import base.BaseRanges;

public class RangesKt extends BaseRanges {

    // Clamps the value to [-(Long.MAX_VALUE / 2), Long.MAX_VALUE / 2].
    public static long coerceToHalfRange(long value) {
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
        // Zero and negative steps both throw.
        if (!(step > 0)) {
            positive = false;
        }
        Integer num = step;
        Intrinsics.checkNotNullParameter(num, "step");
        if (positive) {
            // The magnitude comes from the argument and the direction from the range.
            return new IntProgression(range.first, range.last, range.step > 0 ? step : -step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + num + ".");
    }

    public static IntRange until(int until, int due) {
        // Exclusive upper bound, so until(0, 3) is 0..2. MIN_VALUE returns EMPTY because due - 1
        // would wrap around to MAX_VALUE.
        return due <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(until, due - 1, 1);
    }
}
