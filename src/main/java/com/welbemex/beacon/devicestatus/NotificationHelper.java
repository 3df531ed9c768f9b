/*
 * Static one-line wrappers around Android platform calls for notification channels, receiver
 * registration and configuration color mode, each taking its target object as the first argument.
 */
package com.welbemex.beacon.devicestatus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;

public final class NotificationHelper {
    public static void disableLights(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-1);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with that id exists.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
