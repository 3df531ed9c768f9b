package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;

import functions.Producer;
import runtime.LambdaBase;

public final class BluetoothStateFilterFactory extends LambdaBase implements Producer {
    public static final BluetoothStateFilterFactory INSTANCE = new BluetoothStateFilterFactory(0);

    public BluetoothStateFilterFactory(int arity) {
        super(arity);
    }

    @Override // functions.Producer
    public final Object invoke() {
        // Matches BluetoothAdapter.ACTION_STATE_CHANGED, the broadcast sent when the adapter turns
        // on or off.
        return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    }
}
