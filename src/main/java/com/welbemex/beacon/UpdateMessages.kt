@file:JvmName("UpdateMessages")

package com.welbemex.beacon

import android.app.Service
import android.os.Build
import com.welbemex.beacon.dependencies.Dependencies

/** Fetches the proximity messages again; the message source stores and publishes them. */
suspend fun updateMessages(dependencies: Dependencies): Int =
    dependencies.getMessageSource().fetch().size

/**
 * The run of UpdateMessagesService: updates the messages and then takes the foreground
 * notification down. A failed fetch is logged by the message source and leaves the stored ones.
 */
suspend fun updateMessages(service: UpdateMessagesService) {
    try {
        updateMessages(service.dependencies.value as Dependencies)
    } catch (t: Exception) {
        android.util.Log.w("UpdateMessagesService", "Updating the messages failed", t)
    } finally {
        if (Build.VERSION.SDK_INT >= 24) service.stopForeground(Service.STOP_FOREGROUND_REMOVE) else service.stopForeground(true)
    }
}
