package communicateapi

import api.ApiClient
import kotlinx.coroutines.flow.Flow

/** The site's messages API: its [requests] and the way to [fetch] each. */
class CommunicateRepository(@JvmField val requests: Flow<String>, @JvmField val fetch: suspend (String) -> ApiClient.Response)
