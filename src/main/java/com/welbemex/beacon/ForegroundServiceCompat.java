/*
 * Puts a JobService in the foreground with the data-sync foreground service type;
 * UpdateMessagesService calls it only on API 34 and above.
 */
package com.welbemex.beacon;

import android.app.Notification;
import android.app.job.JobService;
import android.content.pm.ServiceInfo;

public final class ForegroundServiceCompat {


    public static void startForegroundCompat(JobService service, int id, Notification notification) {
        service.startForeground(id, notification,  ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

}
