/*
 * Resumes a suspended coroutine with Unit when a dialog is dismissed, so
 * PermissionUi.showDialogAndAwait returns only after its dialog closes.
 */
package com.welbemex.beacon.permissions;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class DismissResumeListener implements DialogInterface.OnDismissListener {
    public final Continuation continuation;

    public DismissResumeListener(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The continuation is a SafeContinuation, so a second resume throws IllegalStateException
        // instead of resuming twice.
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
