@file:JvmName("UpdateMessagesRun")

package com.welbemex.beacon

import android.app.Service
import android.app.job.JobParameters
import android.os.Build

/**
 * The run of UpdateMessagesService: updates the messages, then takes the foreground notification
 * down and tells the scheduler that the job is finished. A failed fetch is logged and leaves the
 * stored messages.
 */
suspend fun updateMessages(service: UpdateMessagesService, jobParameters: JobParameters?) {
    try {
        updateMessages()
    } catch (t: Exception) {
        android.util.Log.w("UpdateMessagesService", "Updating the messages failed", t)
    } finally {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) service.stopForeground(Service.STOP_FOREGROUND_REMOVE) else service.stopForeground(true)
        service.jobFinished(jobParameters, false)
    }
}
