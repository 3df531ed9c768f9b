package com.welbemex.beacon;

import w9.q_2;

public final class ErrorLoggerNoop extends x9.m_2 implements q_2 {
    public static final ErrorLoggerNoop INSTANCE = new ErrorLoggerNoop(3);

    public ErrorLoggerNoop(int arity) {
        super(arity);
    }

    @Override
    public final Object i(Object source, Object message, Object error) {
        ProximityPluginService.logTag(source);
        return l9.n_2.a;
    }
}
