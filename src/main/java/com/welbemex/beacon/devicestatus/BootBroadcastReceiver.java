/*
 * Broadcast receiver whose onReceive does no work beyond a null check on its context.
 */
package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class BootBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Throws when context is null; the intent may be null and is not read.
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
