package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;

import functions.Producer;
import runtime.LambdaBase;

public final class ProvidersChangedFilterFactory extends LambdaBase implements Producer {
    public static final ProvidersChangedFilterFactory INSTANCE = new ProvidersChangedFilterFactory(0);

    public ProvidersChangedFilterFactory(int arity) {
        super(arity);
    }

    @Override // functions.Producer
    public final Object invoke() {
        // Matches LocationManager.PROVIDERS_CHANGED_ACTION, sent when a location provider is
        // enabled or disabled.
        return new IntentFilter("android.location.PROVIDERS_CHANGED");
    }
}
