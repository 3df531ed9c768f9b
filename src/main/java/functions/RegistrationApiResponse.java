package functions;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin () -> R under the name the device-status prompters give their callbacks.
 */
public interface RegistrationApiResponse<R> extends Function0<R> {
}
