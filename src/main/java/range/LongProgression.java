/*
 * Iterable sequence of longs from start to endInclusive, always with step 1; iteration goes
 * through LongProgressionIterator.
 */
package range;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public class LongProgression implements Iterable<Long>, KMappedMarker {
    public final long start;
    public final long endInclusive;
    public final long step;

    public LongProgression(long start, long endInclusive) {
        this.start = start;
        // Only ascending ranges are adjusted; an empty or single-value range keeps its end.
        if (start < endInclusive) {
            // Align the end to the last element reachable from start with a step of 1.
            long endMod = endInclusive % 1L;
            long endRem = endMod < 0L ? endMod + 1L : endMod;
            long startMod = start % 1L;
            // Every value mod 1 is 0, so diff is 0 and endInclusive stays the same; for example,
            // 3..7 stays 3..7.
            long diff = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            endInclusive -= diff < 0L ? diff + 1L : diff;
        }
        this.endInclusive = endInclusive;
        this.step = 1L;
    }

    @Override
    public final Iterator<Long> iterator() {
        // Each call gives a new, independent iterator.
        return new LongProgressionIterator(this.start, this.endInclusive, this.step);
    }
}
