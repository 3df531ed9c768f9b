/*
 * Tracks whether device location is on and reacts when that changes. The constructor records the
 * current state; register subscribes a lazily built ProvidersChangedReceiver to provider-change
 * broadcasts, and each broadcast recomputes the state and, on a change, runs
 * checkLocationSettings. That check sends a Play services settings request for a default
 * LocationRequest, handled by LocationUpdateListener on completion and a DispatchListener on
 * failure.
 */
package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.location.LocationRequest;
import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater;

import apicall.ApiCall;
import callbacks.DispatchListener;
import content.LocationSettingsCall;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;
import gmsapi.ApiClient;
import gmsapi.ApiDescriptor;

import java.util.ArrayList;
import java.util.List;

import locationservices.LocationApis;
import locationservices.SettingsApiClient;
import locationsettings.SettingsRequest;
import kotlin.jvm.internal.Intrinsics;
import sync.Counter;
import tasks.ResultTask;

public final class LocationStatusMonitor {
    public final Context appContext;
    /**
     * Last state read by isLocationEnabled; written in the constructor and by the receiver.
     */
    public boolean locationEnabled;
    public final PlayServicesStatusPrompter prompter;
    public final Counter retryCounter;
    public final CoroutineScope scope;
    public final ProximityServiceStateUpdater stateUpdater;
    public final Lazy receiverLazy;
    public final Lazy filterLazy;

    public LocationStatusMonitor(Context context, ProximityServiceStateUpdater proximityServiceStateUpdater,
            PlayServicesStatusPrompter playServicesStatusPrompter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(proximityServiceStateUpdater, "proximityServiceStateUpdater");
        Intrinsics.checkNotNullParameter(playServicesStatusPrompter, "playServicesLocationServiceStatusPrompter");
        this.scope = GlobalScope.INSTANCE;
        this.stateUpdater = proximityServiceStateUpdater;
        this.prompter = playServicesStatusPrompter;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        Counter counter = new Counter();
        counter.count = 0;
        this.retryCounter = counter;
        // Must run after appContext is assigned, because isLocationEnabled reads it.
        this.locationEnabled = isLocationEnabled();
        // Neither receiver nor filter is created here; ProvidersReceiverFactory builds an inner
        // receiver bound to this monitor on first getValue.
        this.receiverLazy = LazyKt.lazy(new ProvidersReceiverFactory(this));
        this.filterLazy = LazyKt.lazy(ProvidersChangedFilterFactory.INSTANCE);
    }

    /**
     * Builds a settings client on the application context and asks whether current settings
     * satisfy a single LocationRequest.create() request; the outcome arrives asynchronously
     * through the two listeners added at the end.
     */
    public final void checkLocationSettings() {
        ApiDescriptor settingsApi = LocationApis.settingsApi;
        ApiDescriptor.Options.NoOptions noOptions = ApiDescriptor.Options.NONE;
        ApiClient.Settings clientSettings = ApiClient.Settings.DEFAULT;
        Context context = this.appContext;
        ApiClient client = new SettingsApiClient(context, settingsApi, noOptions, clientSettings);
        ArrayList list = new ArrayList<>();
        list.add(LocationRequest.create());
        SettingsRequest request = new SettingsRequest(list, false, false);
        ApiCall.Builder builder = new ApiCall.Builder<>();
        builder.autoResolve = true;
        builder.call = new LocationSettingsCall(request, 2);
        builder.methodKey = 2426;
        ResultTask task = client.execute(0, builder.build());
        // LocationUpdateListener acts only on a successful task; failures go to the
        // DispatchListener created with kind 6.
        task.addOnCompleteListener(new LocationUpdateListener(this));
        task.addOnFailureListener(new DispatchListener(this, 6));
    }

    /**
     * From API 28 (Android P) asks LocationManager directly; on older releases reports true when
     * an enabled provider named gps or network exists, so a device whose only enabled provider is
     * passive yields false. Returns false when the service is unavailable.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = this.appContext.getSystemService(LocationManager.class);
        boolean enabled = false;
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return locationManager.isLocationEnabled();
            }
            List<String> providers = locationManager.getProviders(true);
            Intrinsics.checkNotNullExpressionValue(providers, "getProviders(...)");
            if (providers.contains("gps") || providers.contains("network")) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Starts following PROVIDERS_CHANGED broadcasts with the lazily built receiver.
     */
    public final void register() {
        NotificationHelper.registerReceiverCompat(this.appContext, (BroadcastReceiver) this.receiverLazy.getValue(),
                (android.content.IntentFilter) this.filterLazy.getValue());
    }

    public final void unregister() {
        // Avoids unregistering a receiver that was never built, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (this.receiverLazy.isInitialized()) {
            this.appContext.unregisterReceiver((BroadcastReceiver) this.receiverLazy.getValue());
        }
    }

    /**
     * Inner class, so each instance reads and writes locationEnabled on the monitor that created
     * it.
     */
    public final class ProvidersChangedReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Boolean lock = LocationStatusMonitor.this.locationEnabled;
            LocationStatusMonitor monitor = LocationStatusMonitor.this;
            synchronized (lock) {
                // Example: stored true, location turned off, enabled is false; the mismatch
                // triggers checkLocationSettings and the stored value becomes false.
                boolean enabled = monitor.isLocationEnabled();
                // Re-check the location settings only when the enabled state actually changed
                if (enabled != monitor.locationEnabled) {
                    monitor.checkLocationSettings();
                }
                monitor.locationEnabled = enabled;
            }
        }
    }
}
