/*
 * Installed as FrameworkLogger.genericLogCallback, it writes nothing: message and error are
 * ignored, and the tag built from source is discarded.
 */
package com.welbemex.beacon;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ErrorLoggerNoop extends Lambda implements Function3 {
    public static final ErrorLoggerNoop INSTANCE = new ErrorLoggerNoop(3);

    public ErrorLoggerNoop(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object source, Object message, Object error) {
        ProximityPluginService.logTag(source);
        return Unit.INSTANCE;
    }
}
