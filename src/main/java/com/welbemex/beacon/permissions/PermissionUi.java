/*
 * Shows permission-related dialogs on the given activity. showDialogAndAwait suspends its caller
 * until a simple message dialog is dismissed, using DismissResumeListener to resume it.
 * showSettingsDialog offers settings or cancel, and the settings button routes to
 * onSettingsSelected.
 */
package com.welbemex.beacon.permissions;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welbemex.beacon.AppSettingsOpener;
import com.welbemex.beacon.ProximityActivity;
import com.welbemex.beacon.devicestatus.DialogClickListener;
import com.welbemex.beacon.framework.AppInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

public final class PermissionUi {
    public final AppCompatActivity activity;
    public final int cancelResId;
    public final Function0 onSettingsSelected;
    public final int messageResId;
    public final int titleResId;

    public PermissionUi(ProximityActivity activity, int titleResId, int messageResId, int cancelResId, AppSettingsOpener onSettingsSelected) {
        this.activity = activity;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.cancelResId = cancelResId;
        this.onSettingsSelected = onSettingsSelected;
    }

    /**
     * Compiled form of a suspending function: the caller's continuation is passed in. The method
     * returns either the suspension marker or Unit.
     */
    public final Object showDialogAndAwait(String message, Continuation continuation) {
        // The continuation is intercepted so that, when the dialog resumes it, the caller
        // continues on its own dispatcher rather than inline on the UI thread.
        SafeContinuation suspendCoroutine = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(message);
        // With no click listener the OK button only closes the dialog, and that dismissal is what
        // resumes the caller.
        builder.setPositiveButton(com.welbemex.beacon.StringResourceIds.ok, null);

        // Resume the suspended caller once the dialog is dismissed
        builder.setOnDismissListener(new DismissResumeListener(suspendCoroutine));

        // Dialog work is posted to the UI thread, so this method can be called from a background
        // coroutine. runOnUiThread runs the task at once if already on that thread.
        this.activity.runOnUiThread(new ShowDialogRunnable(builder));

        // getOrThrow returns COROUTINE_SUSPENDED while the dialog is still open, or the resumed
        // value if dismissal has already happened.
        Object result = suspendCoroutine.getOrThrow();
        // The marker tells the coroutine machinery to suspend; otherwise the call completes at
        // once with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message resource is formatted with the app name as its argument.
        String message = activity.getString(
                com.welbemex.beacon.StringResourceIds.location_permission_settings_message_format,
                AppInfo.appName()
        );
        builder.setMessage(message);

        builder.setPositiveButton(com.welbemex.beacon.StringResourceIds.settings, new OnSettingsClickListener(this));
        builder.setNegativeButton(com.welbemex.beacon.StringResourceIds.cancel, new DialogClickListener(this, 1));

        // Unlike showDialogAndAwait, this shows the dialog directly, so it must be called on the
        // UI thread.
        builder.show();
    }
}
