package functions;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin () -> R under the name the device-status factories implement.
 */
public interface Producer<R> extends Function0<R> {
}
