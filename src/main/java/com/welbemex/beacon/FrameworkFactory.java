/*
 * Supplies ServiceStateHolder's lazy framework field: it keeps the Context it was built with and,
 * on each invoke, wraps it in a new AppContextHolder.
 */
package com.welbemex.beacon;

import android.content.Context;

import com.welbemex.beacon.framework.AppContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FrameworkFactory extends Lambda implements Function0 {
    public final Context context;

    public FrameworkFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return new AppContextHolder(this.context);
    }
}
