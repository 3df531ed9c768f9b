/*
 * Zero-argument Kotlin function that builds an IntentFilter for location-provider change
 * broadcasts; LocationStatusMonitor wraps INSTANCE in a lazy holder, so the filter is made once
 * per monitor.
 */
package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProvidersChangedFilterFactory extends Lambda implements Function0 {
    public static final ProvidersChangedFilterFactory INSTANCE = new ProvidersChangedFilterFactory(0);

    public ProvidersChangedFilterFactory(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new IntentFilter("android.location.PROVIDERS_CHANGED");
    }
}
