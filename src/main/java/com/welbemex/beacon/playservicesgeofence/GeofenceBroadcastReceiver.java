/*
 * Receives Play services geofence broadcasts and turns each triggering geofence into a
 * GeofenceEvent carrying its request id and its ENTER, EXIT or DWELL transition. Each event is
 * emitted on the campaign registry's geofence event source. Raw extras (error code, transition,
 * serialized geofence list, location) are read first. A GeofencingEvent is built from the intent
 * only when a geofence list or an error code is present. Errors are logged, and unrecognised
 * transitions produce no events.
 */
package com.welbemex.beacon.playservicesgeofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.welbemex.beacon.common.campaign.CampaignRegistry;
import com.welbemex.beacon.common.framework.logging.FrameworkLogger;
import com.welbemex.beacon.common.geofence.GeofenceEvent;
import com.welbemex.beacon.common.event.EventSource;
import com.welbemex.beacon.dependencies.AppComponent;
import com.welbemex.beacon.dependencies.ProximityServiceProvider;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.location.zzdh;

public final class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        FrameworkLogger.debug(this, "GeofenceBroadcastReceiver.onReceive");
        // A null intent ends processing after the entry is logged.
        if (intent == null) {
            return;
        }
        // The provided service is cast to AppComponent; any other type throws ClassCastException
        // here.
        AppComponent appComponent = (AppComponent) ProximityServiceProvider.INSTANCE.getProximityService(context);
        CampaignRegistry campaignRegistry = appComponent.getCampaignRegistry();

        // -1 is the default returned when the extra is absent.
        int errorCode = intent.getIntExtra("gms_error_code", -1);
        int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
        // Normalises the raw transition: 1, 2 and 4 pass through, and any other value or a missing
        // extra becomes -1. For example, 3 becomes -1.
        if (transition != -1) {
            if (transition != 1 && transition != 2) {
                if (transition == 4) {
                    transition = 4;
                } else {
                    transition = -1;
                }
            }
        } else {
            transition = -1;
        }

        // Get the list of geofence objects from the intent
        ArrayList<byte[]> triggeringGeofencesSerialized = (ArrayList<byte[]>) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");

        // Reconstruct the geofence objects from the byte arrays
        ArrayList<zzdh> triggeringGeofencesReconstructed = null;
        // Without the serialized list, the reconstructed list stays null.
        if (triggeringGeofencesSerialized != null) {
            triggeringGeofencesReconstructed = new ArrayList<>(triggeringGeofencesSerialized.size());
            for (int i = 0; i < triggeringGeofencesSerialized.size(); i++) {
                byte[] bytes = triggeringGeofencesSerialized.get(i);
                // This is a standard Android Parcelable pattern
                Parcel parcel = Parcel.obtain();
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // to 0 or createFromParcel would read nothing.
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                zzdh geofence = zzdh.CREATOR.createFromParcel(parcel);
                // Each parcel is returned to the pool after one geofence is read, so every loop
                // iteration obtains its own parcel.
                parcel.recycle();
                triggeringGeofencesReconstructed.add(geofence);
            }
        }

        Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");

        // Build the geofencing event from the reconstructed data
        GeofencingEvent event = null;
        // With neither a geofence list nor an error code, no event is built and the broadcast is
        // ignored.
        if (triggeringGeofencesReconstructed != null || errorCode != -1) {
            event = GeofencingEvent.fromIntent(intent);
        }

        if (event != null) {
            // -1 is treated as no error; any other code is logged and nothing is emitted.
            int eventErrorCode = event.getErrorCode();
            if (eventErrorCode != -1) {
                // Handle error
                FrameworkLogger.error(null, this, "handleGeofencingEvent(), errorCode: " + eventErrorCode);
            } else {
                int geofenceTransition = event.getGeofenceTransition();
                FrameworkLogger.debug(this, "handleGeofencingEvent(), geofenceTransition: " + geofenceTransition);

                GeofenceEvent.GeofenceTransition campaignTransition = null;
                // Only 1, 2 and 4 map to a transition. Any other value, such as 3, leaves
                // campaignTransition null, so nothing is emitted.
                if (geofenceTransition == 1) {
                    campaignTransition = GeofenceEvent.GeofenceTransition.ENTER;
                } else if (geofenceTransition == 2) {
                    campaignTransition = GeofenceEvent.GeofenceTransition.EXIT;
                } else if (geofenceTransition == 4) {
                    campaignTransition = GeofenceEvent.GeofenceTransition.DWELL;
                }

                if (campaignTransition != null) {
                    Iterable triggeringGeofences = event.getTriggeringGeofences();
                    // A null list of triggering geofences is skipped without error.
                    if (triggeringGeofences != null) {
                        // Each geofence emits one event, so two geofences entered together yield
                        // two ENTER events with different request ids.
                        for (Geofence geofence : (Iterable<Geofence>) triggeringGeofences) {
                            EventSource<GeofenceEvent> sender = campaignRegistry.geofenceEvents();
                            String requestId = geofence.getRequestId();
                            // A null request id fails here instead of producing an event with no
                            // id.
                            Intrinsics.checkNotNullExpressionValue(requestId, "getRequestId(...)");
                            sender.emit(new GeofenceEvent(requestId, campaignTransition));
                        }
                    }
                }
            }
        }
    }
}
