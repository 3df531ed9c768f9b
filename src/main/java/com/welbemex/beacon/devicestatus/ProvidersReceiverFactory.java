package com.welbemex.beacon.devicestatus;

import functions.Producer;
import runtime.LambdaBase;

public final class ProvidersReceiverFactory extends LambdaBase implements Producer {
    public final LocationStatusMonitor owner;

    public ProvidersReceiverFactory(LocationStatusMonitor locationStatusMonitor) {
        super(0);
        this.owner = locationStatusMonitor;
    }

    @Override // functions.Producer
    public final Object invoke() {
        // Creates a new inner receiver tied to owner, so each instance updates that monitor's
        // state.
        return this.owner.new ProvidersChangedReceiver();
    }
}
