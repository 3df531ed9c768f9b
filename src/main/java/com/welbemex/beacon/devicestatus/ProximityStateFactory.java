package com.welbemex.beacon.devicestatus;

import functions.Producer;
import runtime.LambdaBase;

public final class ProximityStateFactory extends LambdaBase implements Producer {
    public static final ProximityStateFactory INSTANCE = new ProximityStateFactory(0);

    public ProximityStateFactory(int arity) {
        super(arity);
    }

    @Override // functions.Producer
    public final Object invoke() {
        // Returns a new BluetoothStateReceiver on every call, because nothing is cached here.
        return new BluetoothStatusMonitor.BluetoothStateReceiver();
    }
}
