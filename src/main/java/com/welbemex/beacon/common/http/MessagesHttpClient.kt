/*
 * Fetches the messages endpoint once per get() on the IO dispatcher and turns the outcome into an
 * HttpResult: a parsed body on a 2xx status, otherwise a Failure carrying the status, or -1 when
 * no status was read.
 */
package com.welbemex.beacon.common.http

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Reads the messages endpoint of the site's server at url. */
class MessagesHttpClient(private val url: String) : HttpClient {
    /**
     * Unknown JSON fields are skipped instead of failing the parse.
     */
    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    override suspend fun get(): HttpResult<MessagesResponse> = withContext(Dispatchers.IO) {
        // The connection is opened before the try, so an error building the URL reaches the caller
        // instead of becoming a Failure.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code !in 200..299) {
                HttpResult.Failure(code, connection.responseMessage ?: "HTTP $code")
            } else {
                HttpResult.Success(connection.inputStream.use { mapper.readValue(it, MessagesResponse::class.java) })
            }
        } catch (e: IOException) {
            // Covers network errors and also unreadable bodies, since Jackson's parse errors
            // extend IOException.
            HttpResult.Failure(-1, e.toString())
        } finally {
            connection.disconnect()
        }
    }
}
