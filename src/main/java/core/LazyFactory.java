package core;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * kotlin.LazyKt.lazy (synchronized) under the name the device-status files call.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static <T> LazyValue<T> create(Function0<? extends T> initializer) {
        return new LazyValue<>(LazyKt.lazy(initializer));
    }
}
