/*
 * One dialog click listener whose behavior is chosen by kind: 0 launches StartSettingsCoroutine on
 * a DeviceStatusDependencies scope, 1 finishes the ProximityActivity held by a PermissionUi, and
 * any other value invokes target as a Function0. The button index passed to onClick is ignored, so
 * any button of the dialog gets the same action.
 */
package com.welbemex.beacon.devicestatus;

import android.app.Activity;
import android.content.DialogInterface;

import com.welbemex.beacon.ProximityActivity;
import com.welbemex.beacon.permissions.PermissionUi;

import coroutines.ScopeBuilders;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind, otherwise the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DeviceStatusDependencies deviceStatusDependencies = (DeviceStatusDependencies) target;
                ScopeBuilders.launch(deviceStatusDependencies.scope, null, null, new StartSettingsCoroutine(deviceStatusDependencies, null), 3);
                break;
            case 1:
                PermissionUi permissionUi = (PermissionUi) target;
                // Throws when a kind 1 listener was built with a null target.
                Intrinsics.checkNotNullParameter(permissionUi, "this$0");
                Activity activity = permissionUi.activity;
                if (activity instanceof ProximityActivity) {
                    ProximityActivity proximityActivity = (ProximityActivity) activity;
                    // Skips finish when the activity is already finishing or destroyed, and does
                    // nothing when the activity is some other Activity type.
                    if (!proximityActivity.isFinishing() && !proximityActivity.isDestroyed()) {
                        activity.finish();
                        break;
                    }
                }
                break;
            // Any other kind treats target as a Function0 and discards what it returns.
            default:
                ((Function0) target).invoke();
                break;
        }
    }
}
