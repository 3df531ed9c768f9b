package com.welbemex.beacon.common.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class LoadDataContinuation(
    private val scope: CoroutineScope,
    private val repository: BeaconRepositoryImpl,
    private val key: String,
) {
    /**
     * Suspends the caller until the launched job has read rows and then groups for key on
     * ioDispatcher. It returns them as a Pair (rows to groups) typed as Any.
     */
    suspend fun load(): Any = suspendCancellableCoroutine { continuation ->
        scope.launch(repository.ioDispatcher) {
            repository.withDatabase { db ->
                val rows = db.selectBeaconsForCampaign(key).executeAsList()
                val groups = db.selectGeofencesForCampaign(key).executeAsList()
                // Only resume while the launched coroutine is still active
                if (this@launch.isActive) {
                    // A cancelled or failed job resumes it from the handler below; success has this
                    // single resume point.
                    continuation.resume(rows to groups)
                }
            }
        }.invokeOnCompletion { if (it != null && continuation.isActive) continuation.resumeWithException(it) }
    }

}
