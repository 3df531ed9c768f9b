/*
 * Zero-argument Kotlin function whose invoke creates a new
 * BluetoothStatusMonitor.BluetoothStateReceiver on each call; INSTANCE holds no state and is built
 * with arity 0.
 */
package com.welbemex.beacon.devicestatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothStateReceiverFactory extends Lambda implements Function0 {
    public static final BluetoothStateReceiverFactory INSTANCE = new BluetoothStateReceiverFactory(0);

    public BluetoothStateReceiverFactory(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new BluetoothStatusMonitor.BluetoothStateReceiver();
    }
}
