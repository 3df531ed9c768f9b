/*
 * Sends framework error reports to Log.e, using logTag(source) as the tag. ProximityPluginService
 * installs INSTANCE as FrameworkLogger.errorCallback, and message must be a String and error a
 * Throwable, or the casts throw.
 */
package com.welbemex.beacon;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ErrorLogger extends Lambda implements Function3 {
    public static final ErrorLogger INSTANCE = new ErrorLogger(3);

    public ErrorLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object source, Object message, Object error) {
        String text = (String) message;
        Throwable th = (Throwable) error;
        Log.e(ProximityPluginService.logTag(source), text, th);
        return Unit.INSTANCE;
    }
}
