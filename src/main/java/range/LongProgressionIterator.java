/*
 * Iterator over an arithmetic sequence of longs from first to end by step, which stops when the
 * current value equals end.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long step;
    public long next;
    public final long end;
    public boolean hasNextValue;

    public LongProgressionIterator(long first, long end, long step) {
        this.step = step;
        this.end = end;
        boolean empty = false;
        // A positive step needs first at most end, and a zero or negative step needs first at
        // least end; otherwise the sequence is empty.
        if (step > 0 ? first > end : first < end) {
            empty = true;
        }
        this.hasNextValue = !empty;
        // An empty sequence sets next to end so that nextLong throws.
        this.next = this.hasNextValue ? first : this.end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final long nextLong() {
        long value = this.next;
        // Stops only on exact equality, so end must be first plus a multiple of step; for example,
        // first 1, end 7 and step 3 give 1, 4 and 7.
        if (value == this.end) {
            if (this.hasNextValue) {
                this.hasNextValue = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return value;
    }
}
