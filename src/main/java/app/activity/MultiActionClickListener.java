/*
 * Dialog button listener with three behaviors chosen by kind. Kind 0 clears the requester's dialog
 * and completes the answer it waits on. Kind 1 dismisses the dialog and asks for the camera
 * permission. Any other kind parses a tag into a KgoUrl and reports a hello or locate-site event
 * through the site locator's onEvent callback.
 */
package app.activity;

import android.content.DialogInterface;

import events.AppEvent;
import events.HelloEvent;
import events.LocateSiteEvent;
import location.SiteLocator;
import helpers.CameraHelper;
import helpers.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.kgourl.KgoUrl;
import app.kgourl.KgoUrlCreator;
import kotlinx.coroutines.CompletableDeferred;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.text.StringsKt;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public MultiActionClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                EnableLocationServiceRequester requester = (EnableLocationServiceRequester) owner;
                CompletableDeferred answer = (CompletableDeferred) argument;

                // The dialog reference is cleared before the answer is completed, so it is already
                // gone when anything waiting on the answer resumes.
                requester.dialog = null;
                answer.complete(Unit.INSTANCE);
                return;
            case 1:
                AppCompatActivity activity = (AppCompatActivity) owner;
                CameraHelper.Callback cameraCallback = (CameraHelper.Callback) argument;

                dialog.dismiss();
                // PermissionHelper is given the callback that will receive the outcome of the
                // camera permission request.
                PermissionHelper.requestPermission(activity, "android.permission.CAMERA", cameraCallback);
                return;
            default:
                SiteLocator siteLocator = (SiteLocator) owner;
                String tag = (String) argument;

                // When create returns null, the click does nothing.
                KgoUrl url = KgoUrlCreator.create(tag);
                if (url != null) {
                    String path = url.getPath();
                    Function1<AppEvent, Unit> onError = siteLocator.onEvent;
                    // Both path checks are case-sensitive substring matches. A path containing
                    // /kurogo/hello.json produces a HelloEvent, and the locate-site check is then
                    // never made.
                    if (path != null && StringsKt.contains(path, "/kurogo/hello.json", false)) {
                        onError.invoke(new HelloEvent(url.getOriginUrl()));
                    } else {
                        String locateSitePath = url.getPath();
                        // Example: a path containing /kurogo/locatesite.json produces a
                        // LocateSiteEvent with the URL's origin, while a path that contains
                        // neither string sends no event.
                        if (locateSitePath != null && StringsKt.contains(locateSitePath, "/kurogo/locatesite.json", false)) {
                            onError.invoke(new LocateSiteEvent(url.getOriginUrl()));
                        }
                    }
                }
                return;
        }
    }
}
