package com.welbemex.beacon.devicestatus;

import coroutines.ScopeBuilders;
import kotlin.jvm.internal.Intrinsics;
import tasks.CompletionListener;
import tasks.TaskResult;

public final class LocationUpdateListener implements CompletionListener {
    public final LocationStatusMonitor owner;

    public LocationUpdateListener(LocationStatusMonitor locationStatusMonitor) {
        this.owner = locationStatusMonitor;
    }

    @Override // tasks.CompletionListener
    public final void onComplete(TaskResult result) {
        LocationStatusMonitor locationStatusMonitor = this.owner;
        Intrinsics.checkNotNullParameter(locationStatusMonitor, "this$0");
        Intrinsics.checkNotNullParameter(result, "it");
        // Failures are not handled here, because checkLocationSettings registers a separate
        // failure listener. Only a successful check starts the campaign refresh.
        if (result.isSuccessful()) {
            ScopeBuilders.launch(locationStatusMonitor.scope, null, null, new RefreshCampaignCoroutine(locationStatusMonitor, null), 3);
        }
    }
}
