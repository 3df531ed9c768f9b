package com.welbemex.beacon.permissions;

import androidx.appcompat.app.AlertController;

import com.welbemex.beacon.AppSettingsOpener;
import com.welbemex.beacon.ProximityActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class PermissionUi {
    public final i.f_2 activity;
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
     * Suspends until the dialog is dismissed by any means, then resumes with Unit. Only the
     * message argument is used here, not the stored resource ids.
     */
    public final Object showDialogAndAwait(String message, Continuation continuation) {
        SafeContinuation suspendCoroutine = new SafeContinuation<>(h5.a_2.e(continuation));
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(this.activity);
        AlertController.b_2 params = builder.a;
        params.g = message;
        // OK has no click listener because dismissal alone resumes the caller.
        builder.d(com.welbemex.beacon.StringResourceIds.ok, null);

        // Resume the suspended caller once the dialog is dismissed
        params.o = new DismissResumeListener(suspendCoroutine);

        // The builder is filled in on the calling thread, but the dialog is shown on the UI
        // thread.
        this.activity.runOnUiThread(new ShowDialogRunnable(builder));

        // This returns COROUTINE_SUSPENDED if the dismiss hasn't happened yet. The caller is then
        // resumed later by the listener.
        Object result = suspendCoroutine.getOrThrow();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final void showSettingsDialog() {
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(activity);
        String message = activity.getString(
                com.welbemex.beacon.StringResourceIds.location_permission_settings_message_format,
                wa.b_2.e()
        );
        AlertController.b_2 params = builder.a;
        params.g = message;

        // The settings button runs the same onSettingsSelected callback as the other settings
        // listeners.
        builder.d(com.welbemex.beacon.StringResourceIds.settings, new OnSettingsClickListener(this));
        builder.c(com.welbemex.beacon.StringResourceIds.cancel, new d9.d_2(this, 1));

        builder.e();
    }
}
