/*
 * One click-listener class whose behaviour is chosen by a type code fixed at construction. The
 * meaning of target depends on that code: a PermissionUi, a Function0 or an AppCompatActivity.
 */
package com.welbemex.beacon.permissions;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public PermissionDialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Type 0 runs the settings callback, 2 closes the dialog and finishes the activity, and 1
        // or any other value invokes target as a Function0. A target of the wrong class for its
        // code throws ClassCastException only when clicked.
        switch (this.type) {
            case 0:
                PermissionUi permissionUi = (PermissionUi) this.target;
                Intrinsics.checkNotNullParameter(permissionUi, "this$0");
                permissionUi.onSettingsSelected.invoke();
                return;
            case 1:
                ((Function0) this.target).invoke();
                return;
            case 2:
                Activity activity = (AppCompatActivity) this.target;
                // The dialog is dismissed before finish so its window does not stay attached to an
                // activity that is finishing.
                dialogInterface.dismiss();
                activity.finish();
                return;
            // Same behaviour as case 1, so unknown codes still run the callback.
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
