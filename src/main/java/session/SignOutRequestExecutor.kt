package session

import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends a sign-out request to the site. */
class SignOutRequestExecutor {

    /** GETs [url] with [headers] and the device headers; the answer is not read. */
    suspend fun execute(url: String, headers: LinkedHashMap<String, String>) {
        withContext(Dispatchers.IO) {
            ApiClient.getClient().get(url, ApiClient.deviceHeaderProvider?.headers().orEmpty() + headers)
        }
    }
}
