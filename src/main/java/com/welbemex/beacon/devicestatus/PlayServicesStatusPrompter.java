/*
 * Reacts to a Play services geofencing failure in one of three ways. When the availability
 * function returns true, a resolvable error launches IntentSenderCoroutine with the resolution's
 * IntentSender and a request code read from resources, and an unresolvable one launches
 * GeofenceDialogCoroutine on the main dispatcher. When it returns false, a notification is posted
 * that opens ProximityActivity with the error attached.
 */
package com.welbemex.beacon.devicestatus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcelable;

import com.welbemex.beacon.BeaconConstants;
import com.welbemex.beacon.IntegerResourceIds;
import com.welbemex.beacon.ProximityActivity;
import com.welbemex.beacon.StringResourceIds;
import com.welbemex.beacon.dependencies.PlayServicesActivityProvider;
import com.welbemex.beacon.dependencies.PlayServicesDialogBuilderProvider;
import com.welbemex.beacon.dependencies.PlayServicesPromptAvailability;
import com.welbemex.beacon.playservicesgeofence.PlayServicesException;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;
import coroutines.ScopeBuilders;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import notifications.NotificationPoster;
import kotlin.jvm.internal.Intrinsics;

public final class PlayServicesStatusPrompter {
    /**
     * Invoked on each handleGeofenceStatus call; the result is cast to Boolean, so it must return
     * one.
     */
    public final Function0 availability;
    public final PlayServicesDialogBuilderProvider dialogBuilderProvider;
    public final PlayServicesActivityProvider activityProvider;
    public final CoroutineScope scope;
    public final Context appContext;

    public PlayServicesStatusPrompter(Context context, PlayServicesPromptAvailability promptAvailability,
            PlayServicesActivityProvider activityProvider, PlayServicesDialogBuilderProvider dialogBuilderProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.scope = GlobalScope.INSTANCE;
        this.availability = promptAvailability;
        this.activityProvider = activityProvider;
        this.dialogBuilderProvider = dialogBuilderProvider;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    public final void handleGeofenceStatus(PlayServicesException playServicesException) {
        if (((Boolean) this.availability.invoke()).booleanValue()) {
            if (playServicesException.isResolvable) {
                PendingIntent resolvePendingIntent = playServicesException.resolution;
                // Throws if a resolvable error carries no resolution PendingIntent.
                Intrinsics.checkNotNull(resolvePendingIntent);
                IntentSender intentSender = resolvePendingIntent.getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
                ScopeBuilders.launch(this.scope, null, null, new IntentSenderCoroutine(this, intentSender, this.appContext.getResources().getInteger(IntegerResourceIds.play_services_resolution_activity_request_code), null), 3);
                // Returning here keeps the resolvable path from also showing the dialog.
                return;
            }
            // Only this launch names Dispatchers.getMain() as its context, which dialog work needs
            // because views must be touched on the main thread.
            ScopeBuilders.launch(this.scope, Dispatchers.getMain(), null, new GeofenceDialogCoroutine(this, playServicesException, null), 2);
            return;
        }
        // Prompts unavailable: builds a ProximityActivity intent whose extras carry the
        // playServicesFailureAction name and the exception, which the opened activity can read.
        Context context = this.appContext;
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = ProximityActivity.IntentBuilder.newIntent(context);
        intent.putExtra("action", "playServicesFailureAction");
        // The cast throws ClassCastException unless the exception is Parcelable.
        intent.putExtra("error", (Parcelable) playServicesException);
        int requestCode = BeaconConstants.play_services_failure_start_activity_request_code;
        int notificationId = BeaconConstants.location_service_status_notification_id;
        String string = context.getString(StringResourceIds.play_services_failure_notification_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String message = playServicesException.message;
        // The same title string fills two of the post arguments, around the exception's message.
        NotificationPoster.post(this.appContext, intent, requestCode, notificationId, string, message, string, null);
    }
}
