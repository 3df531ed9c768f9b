package com.welbemex.beacon.devicestatus;

import android.content.Intent;

import functions.Producer;
import runtime.LambdaBase;

public final class BluetoothEnableIntentFactory extends LambdaBase implements Producer {
    public static final BluetoothEnableIntentFactory INSTANCE = new BluetoothEnableIntentFactory(0);

    public BluetoothEnableIntentFactory(int arity) {
        super(arity);
    }

    @Override // functions.Producer
    public final Object invoke() {
        Intent intent = new Intent();
        // BluetoothAdapter.ACTION_REQUEST_ENABLE asks the user to turn Bluetooth on. No extras or
        // flags are added.
        intent.setAction("android.bluetooth.adapter.action.REQUEST_ENABLE");
        return intent;
    }
}
