package com.welbemex.beacon.common.http

/** Fetches the proximity messages of the site. */
interface HttpClient {
    suspend fun get(): HttpResult<MessagesResponse>
}
