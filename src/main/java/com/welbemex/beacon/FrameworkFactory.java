package com.welbemex.beacon;

import android.content.Context;

import com.welbemex.beacon.framework.AppContextHolder;

public final class FrameworkFactory extends x9.m_2 implements w9.a_2 {
    public final Context $context;

    public FrameworkFactory(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public final Object b() {
        // Each call wraps the constructor's context in a new AppContextHolder; nothing is cached
        // here.
        return new AppContextHolder(this.$context);
    }
}
