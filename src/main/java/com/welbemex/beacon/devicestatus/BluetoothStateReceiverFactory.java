package com.welbemex.beacon.devicestatus;

import functions.Producer;
import runtime.LambdaBase;

public final class BluetoothStateReceiverFactory extends LambdaBase implements Producer {
    public static final BluetoothStateReceiverFactory INSTANCE = new BluetoothStateReceiverFactory(0);

    public BluetoothStateReceiverFactory(int arity) {
        super(arity);
    }

    @Override // functions.Producer
    public final Object invoke() {
        // Returns a new BluetoothStateReceiver on every call, because nothing is cached here.
        return new BluetoothStatusMonitor.BluetoothStateReceiver();
    }
}
