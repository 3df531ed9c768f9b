/*
 * Sends a Play services task failure to its owner, chosen by kind. For kind 6, owner must be a
 * LocationStatusMonitor, whose prompter gets the failure as a PlayServicesException built with the
 * monitor's app context. For any other kind, owner must be a Function1, which is called with the
 * exception.
 */
package callbacks;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.welbemex.beacon.StringResourceIds;
import com.welbemex.beacon.devicestatus.LocationStatusMonitor;
import com.welbemex.beacon.playservicesgeofence.PlayServicesException;

import kotlin.jvm.functions.Function1;

/**
 * One failure listener for several Play services tasks; kind picks the owner's type and what it
 * does with the failure.
 */
public final class DispatchListener implements OnFailureListener {
    public final Object owner;
    public final int kind;

    public DispatchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.kind) {
            case 6:
                // A failed location-settings check goes to the Play services prompter: a
                // resolvable failure carries its resolution, any other only its message.
                LocationStatusMonitor monitor = (LocationStatusMonitor) this.owner;
                monitor.prompter.handleGeofenceStatus(toPlayServicesException(monitor.appContext, exception));
                return;
            default:
                ((Function1) this.owner).invoke(exception);
                return;
        }
    }

    public static PlayServicesException toPlayServicesException(Context context, Exception exception) {
        // ResolvableApiException is a subclass of ApiException, so it is checked first. The result
        // is true, the resolution-required message, the status code and the resolution
        // PendingIntent.
        if (exception instanceof ResolvableApiException) {
            ResolvableApiException resolvable = (ResolvableApiException) exception;
            PendingIntent resolution = resolvable.getResolution();
            return new PlayServicesException(true,
                    context.getString(StringResourceIds.play_services_failure_resolution_required_message),
                    resolvable.getStatusCode(), resolution);
        }
        // Any other ApiException keeps its status code; a non-API exception gets null. For
        // example, an ApiException with status 8 gives (false, generic message, 8, null).
        Integer statusCode = exception instanceof ApiException ? ((ApiException) exception).getStatusCode() : null;
        return new PlayServicesException(false,
                context.getString(StringResourceIds.play_services_failure_generic_message), statusCode, null);
    }
}
