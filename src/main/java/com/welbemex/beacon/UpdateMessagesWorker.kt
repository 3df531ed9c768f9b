package com.welbemex.beacon

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The background refresh that ProximityController enqueues on "update_proximity_messages":
 * fetches the messages again. A failed fetch is retried later by WorkManager.
 */
class UpdateMessagesWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = try {
        updateMessages()
        Result.success()
    } catch (t: Exception) {
        Result.retry()
    }
}
