/*
 * Iterator over an arithmetic sequence of ints from first to end by step, which stops when the
 * current value equals end exactly.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public int next;
    public final int end;
    public boolean hasNextValue;

    public IntProgressionIterator(int first, int end, int step) {
        this.step = step;
        this.end = end;
        // A positive step with first above end, or a non-positive step with first below end, gives
        // no elements.
        boolean empty = false;
        if (step > 0) {
            if (first > end) {
                empty = true;
            }
        } else {
            if (first < end) {
                empty = true;
            }
        }
        this.hasNextValue = !empty;
        // With no elements, next is set to end, so nextInt sees end with hasNextValue false and
        // throws.
        this.next = this.hasNextValue ? first : this.end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // end must be reachable from first; for first 0, end 6 and step 2 the values are 0, 2, 4
        // and 6, then hasNext turns false.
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
