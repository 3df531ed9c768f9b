/*
 * Supplies, as a zero-argument Kotlin function, a fresh Intent whose action asks the system to
 * turn Bluetooth on; DeviceStatusDependencies hands the shared INSTANCE to a lazy holder.
 */
package com.welbemex.beacon.devicestatus;

import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothEnableIntentFactory extends Lambda implements Function0 {
    public static final BluetoothEnableIntentFactory INSTANCE = new BluetoothEnableIntentFactory(0);

    public BluetoothEnableIntentFactory(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Intent intent = new Intent();
        intent.setAction("android.bluetooth.adapter.action.REQUEST_ENABLE");
        return intent;
    }
}
