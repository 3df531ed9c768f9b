package communicateapi

import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** GETs a request of the site's messages API ([url]) with the device headers. */
suspend fun ApiClient.Client.communicateGetRequest(url: String): ApiClient.Response =
    withContext(Dispatchers.IO) { get(url, ApiClient.deviceHeaderProvider?.headers().orEmpty()) }
