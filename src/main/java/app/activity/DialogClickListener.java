package app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import ha.f0_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves two dialogs, selected by kind. Callers must pass the field types that kind
 * expects, or the casts fail.
 */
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
                f0_2 scope = (f0_2) context;
                EnableLocationServiceRequester requester = (EnableLocationServiceRequester) target;
                ha.r_2 continuation = (ha.r_2) data;
                // Runs the confirm coroutine in the given scope, passing the requester and its
                // waiting continuation.
                ha.f_2.c(scope, null, null, new LocationDialogActions.ConfirmCoroutine(requester, continuation, null), 3);
                return;
            }
            default: {
                Activity activity = (i.f_2) context;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) target;
                String origin = (String) data;

                dialog.dismiss();
                // The callback is skipped when the activity is finishing.
                if (!activity.isFinishing()) {
                    Intrinsics.checkNotNull(callback);
                    // Denies the origin without retaining the decision, so the page can ask again.
                    callback.invoke(origin, false, false);
                }
                return;
            }
        }
    }
}
