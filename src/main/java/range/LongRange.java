/*
 * Closed range of longs over start..endInclusive with step 1. Empty ranges, where start exceeds
 * endInclusive, all compare equal and hash to -1.
 */
package range;

public final class LongRange extends LongProgression {
    static {
        new LongRange(1L, 0L);
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    public final boolean contains(long value) {
        // Example: 1..3 contains 3 but not 4; an empty range contains nothing, since no value
        // meets both bounds.
        return this.start <= value && value <= this.endInclusive;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof LongRange)) {
            return false;
        }
        // Any two empty ranges are equal, whatever their bounds.
        if (this.start > this.endInclusive) {
            LongRange longRange = (LongRange) other;
            if (longRange.start > longRange.endInclusive) {
                return true;
            }
        }
        return this.start == ((LongRange) other).start && this.endInclusive == ((LongRange) other).endInclusive;
    }

    @Override
    public final int hashCode() {
        if (this.start > this.endInclusive) {
            return -1;
        }
        // Folds each bound to 32 bits by xoring its halves, as Long.hashCode does, then combines
        // the two with 31; for example, 1..2 gives 31 * 1 + 2 = 33.
        return (int) (31 * (this.start ^ (this.start >>> 32)) + (this.endInclusive ^ (this.endInclusive >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.start);
        sb.append("..");
        sb.append(this.endInclusive);
        return sb.toString();
    }
}
