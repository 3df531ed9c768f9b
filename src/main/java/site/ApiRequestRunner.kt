package site

import api.ApiClient
import api.RequestQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the GET requests of the site's server through the queue, off the main thread. The
 * permission requester is the graph's one, for requests that need a grant first.
 */
class ApiRequestRunner(private val queue: RequestQueue, val permissionRequester: Any) {

    /** The body at [url]; throws [ApiClient.ApiException] when there is none. */
    suspend fun get(url: String): String = queue.enqueue {
        withContext(Dispatchers.IO) { ApiClient.get(url) }
    }
}
