package api

import app.kgourl.KgoUrl
import device.DeviceHeaderProvider
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The one HTTP client of the site's server. Each request carries the device headers; a failure to
 * reach the server goes to the [callbacks]' error handlers, a 401 to onSessionExpired, and a request
 * that the server redirected elsewhere (its login page) to onLoginRedirect with the page's URL.
 */
object ApiClient {

    /** Gives the device headers of each request; set by the dependency graph at start. */
    var deviceHeaderProvider: DeviceHeaderProvider? = null

    val callbacks = Callbacks()

    private val client = Client()

    fun getClient(): Client = client

    /** A GET of [url] with the device headers, not yet sent, for callers that read the connection themselves. */
    @Throws(IOException::class)
    fun open(url: String): HttpURLConnection = client.open(url, deviceHeaderProvider?.headers().orEmpty())

    /** The body of a GET of [url], or the [ApiException] that tells why there is none. */
    @Throws(ApiException::class)
    fun get(url: String): String {
        val response = try {
            client.get(url, deviceHeaderProvider?.headers().orEmpty())
        } catch (e: IOException) {
            callbacks.errorHandlers?.let { it.onNoConnection(); it.onStopLoading() }
            throw ApiException(url, 0, e)
        }
        if (response.code == 401) {
            callbacks.onSessionExpired()
            callbacks.errorHandlers?.onStopLoading?.invoke()
            throw ApiException(url, 401, null)
        }
        if (response.code !in 200..299) {
            callbacks.errorHandlers?.onStopLoading?.invoke()
            throw ApiException(url, response.code, null)
        }
        if (response.url != url) {
            callbacks.onLoginRedirect(LoginRedirect(response.url))
        }
        return response.body
    }

    /** What the rest of the app does with what the server answers. */
    class Callbacks {
        var onLoginRedirect: (LoginRedirect) -> Unit = {}
        var onSessionExpired: () -> Unit = {}
        var errorHandlers: ApiErrorHandlers? = null
        var onSiteChanged: (() -> KgoUrl)? = null
    }

    /** Plain HTTP GETs, following redirects; [Response.url] is where the answer came from. */
    class Client {
        /** A GET of [url] with [headers], not yet sent: the site's timeouts, following redirects. */
        @Throws(IOException::class)
        fun open(url: String, headers: Map<String, String>): HttpURLConnection =
            (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15_000
                readTimeout = 30_000
                instanceFollowRedirects = true
                headers.forEach { (name, value) -> setRequestProperty(name, value) }
            }

        @Throws(IOException::class)
        fun get(url: String, headers: Map<String, String>): Response {
            val connection = open(url, headers)
            try {
                val code = connection.responseCode
                val stream = if (code >= 400) connection.errorStream else connection.inputStream
                val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
                return Response(code, connection.url.toString(), body)
            } finally {
                connection.disconnect()
            }
        }
    }

    class Response(val code: Int, val url: String, val body: String)

    /** A request that gave no usable response: [code] is the HTTP status, 0 when none came. */
    class ApiException(val url: String, val code: Int, cause: Throwable?) :
        IOException("Request to $url failed" + if (code != 0) " with HTTP $code" else "", cause)
}
