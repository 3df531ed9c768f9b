/*
 * Zero-argument Kotlin function that builds an IntentFilter matching Bluetooth adapter
 * state-change broadcasts; INSTANCE holds no state, so one shared object is enough.
 */
package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothStateFilterFactory extends Lambda implements Function0 {
    public static final BluetoothStateFilterFactory INSTANCE = new BluetoothStateFilterFactory(0);

    public BluetoothStateFilterFactory(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    }
}
