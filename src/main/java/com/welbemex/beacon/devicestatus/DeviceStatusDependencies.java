/*
 * Bundles what a Bluetooth-status prompt needs: the application context, a prompt-availability
 * function, providers for an activity and a dialog builder, the global coroutine scope, and a
 * lazily built enable-Bluetooth intent. DialogClickListener reads scope from it to launch
 * StartSettingsCoroutine.
 */
package com.welbemex.beacon.devicestatus;

import android.content.Context;

import com.welbemex.beacon.dependencies.BluetoothActivityProvider;
import com.welbemex.beacon.dependencies.BluetoothPromptAvailability;
import com.welbemex.beacon.dependencies.BluetoothDialogBuilderProvider;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceStatusDependencies {
    public final Context appContext;
    public final Function0 promptAvailability;
    public final Lazy<android.content.Intent> enableIntentLazy;
    public final BluetoothActivityProvider activityProvider;
    public final BluetoothDialogBuilderProvider dialogBuilderProvider;
    public final CoroutineScope scope;

    public DeviceStatusDependencies(Context context, BluetoothPromptAvailability promptAvailability,
            BluetoothActivityProvider activityProvider, BluetoothDialogBuilderProvider dialogBuilderProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.scope = GlobalScope.INSTANCE;
        // Stored through its Function0 type, so callers invoke it with no arguments.
        this.promptAvailability = promptAvailability;
        this.activityProvider = activityProvider;
        this.dialogBuilderProvider = dialogBuilderProvider;
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not retained by this object.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The intent is built on the first getValue and the same object is returned by later
        // reads.
        this.enableIntentLazy = LazyKt.lazy(BluetoothEnableIntentFactory.INSTANCE);
    }
}
