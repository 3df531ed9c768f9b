package core;

import kotlin.Lazy;

/**
 * A kotlin.Lazy under the name the device-status files keep their lazy values by.
 */
public final class LazyValue<T> implements Lazy<T> {
    private final Lazy<T> lazy;

    LazyValue(Lazy<T> lazy) {
        this.lazy = lazy;
    }

    @Override
    public T getValue() {
        return this.lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return this.lazy.isInitialized();
    }
}
