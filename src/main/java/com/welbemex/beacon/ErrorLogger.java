package com.welbemex.beacon;

import android.util.Log;

import w9.q_2;

public final class ErrorLogger extends x9.m_2 implements q_2 {
    public static final ErrorLogger INSTANCE = new ErrorLogger(3);

    public ErrorLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object i(Object source, Object message, Object error) {
        // Message and error must be a String and a Throwable; other types throw
        // ClassCastException.
        String text = (String) message;
        Throwable th = (Throwable) error;
        Log.e(ProximityPluginService.logTag(source), text, th);
        return l9.n_2.a;
    }
}
