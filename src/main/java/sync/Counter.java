package sync;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * An int that is changed atomically; 0 reads as false and 1 as true, so it also serves as an
 * atomic flag (compareAndSet).
 */
public final class Counter {
    private static final AtomicIntegerFieldUpdater<Counter> UPDATER = AtomicIntegerFieldUpdater.newUpdater(Counter.class, "count");

    public volatile int count;

    public boolean compareAndSet(boolean expect, boolean update) {
        return UPDATER.compareAndSet(this, expect ? 1 : 0, update ? 1 : 0);
    }
}
