/*
 * Lazy initializer for LocationStatusMonitor: invoke creates a ProvidersChangedReceiver bound to
 * the stored monitor, so the receiver reads and updates that monitor's location state.
 */
package com.welbemex.beacon.devicestatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProvidersReceiverFactory extends Lambda implements Function0 {
    public final LocationStatusMonitor owner;

    public ProvidersReceiverFactory(LocationStatusMonitor locationStatusMonitor) {
        super(0);
        this.owner = locationStatusMonitor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.owner.new ProvidersChangedReceiver();
    }
}
