package api

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs the requests to the site's server one at a time, in the order they were queued. */
class RequestQueue {
    private val mutex = Mutex()

    suspend fun <T> enqueue(request: suspend () -> T): T = mutex.withLock { request() }
}
