/*
 * Dialog button listener whose meaning depends on kind; context, target and data are cast to
 * different types in each branch. Kind 0 starts the location confirm coroutine in a coroutine
 * scope. Any other kind dismisses the dialog and refuses a web page's geolocation request for the
 * given origin.
 */
package app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.appcompat.app.AppCompatActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object context;
    public final Object target;
    public final Object data;

    public DialogClickListener(Object context, Object target, int kind, Object data) {
        this.kind = kind;
        this.context = context;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // For kind 0, context must be a CoroutineScope, target an
                // EnableLocationServiceRequester and data a CompletableDeferred; otherwise a
                // ClassCastException is thrown.
                CoroutineScope scope = (CoroutineScope) context;
                EnableLocationServiceRequester requester = (EnableLocationServiceRequester) target;
                CompletableDeferred answer = (CompletableDeferred) data;
                // Runs the confirm coroutine in the given scope, passing the requester and its
                // waiting answer.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationDialogActions.ConfirmCoroutine(requester, answer, null));
                return;
            }
            default: {
                // Other kinds cast context to an AppCompatActivity, target to a geolocation
                // callback and data to the origin string.
                Activity activity = (AppCompatActivity) context;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) target;
                String origin = (String) data;

                dialog.dismiss();
                // The callback is answered only while the activity is not finishing, and a null
                // callback makes the check throw.
                if (!activity.isFinishing()) {
                    Intrinsics.checkNotNull(callback);
                    // The call passes allow = false and retain = false, so access is refused and
                    // the refusal is not kept for later requests.
                    callback.invoke(origin, false, false);
                }
                return;
            }
        }
    }
}
