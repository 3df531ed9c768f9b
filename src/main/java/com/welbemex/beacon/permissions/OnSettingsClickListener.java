/*
 * Positive-button handler for PermissionUi.showSettingsDialog that forwards the click to
 * ui.onSettingsSelected, whichever button index is reported.
 */
package com.welbemex.beacon.permissions;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class OnSettingsClickListener implements DialogInterface.OnClickListener {
    public final PermissionUi ui;

    public OnSettingsClickListener(PermissionUi permissionUi) {
        this.ui = permissionUi;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionUi permissionUi = this.ui;
        // Fails before invoking the callback if ui is null.
        Intrinsics.checkNotNullParameter(permissionUi, "this$0");
        permissionUi.onSettingsSelected.invoke();
    }
}
