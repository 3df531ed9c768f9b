package api

import app.kgourl.KgoUrl
import device.DeviceHeaderProvider
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The one HTTP client of the site's server. Each request carries the device headers; a failure to
 * reach the server goes to the [callbacks]' error handlers, a 401 to onSessionExpired, and a request
 * that the server redirected elsewhere (its login page) to onLoginRedirect with the page's URL.
 */
object ApiClient {

    /** Gives the device headers of each request; set by the dependency graph at start. */
    var deviceHeaderProvider: DeviceHeaderProvider? = null

    val callbacks = Callbacks()

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun getClient(): OkHttpClient = httpClient

    /** The body of a GET of [url], or the [ApiException] that tells why there is none. */
    @Throws(ApiException::class)
    fun get(url: String): String {
        val builder = Request.Builder().url(url)
        deviceHeaderProvider?.headers()?.forEach { (name, value) -> builder.header(name, value) }
        val response = try {
            httpClient.newCall(builder.build()).execute()
        } catch (e: IOException) {
            callbacks.errorHandlers?.let { it.onNoConnection(); it.onStopLoading() }
            throw ApiException(url, 0, e)
        }
        response.use {
            val body = it.body()?.string().orEmpty()
            if (it.code() == 401) {
                callbacks.onSessionExpired()
                callbacks.errorHandlers?.onStopLoading?.invoke()
                throw ApiException(url, 401, null)
            }
            if (!it.isSuccessful) {
                callbacks.errorHandlers?.onStopLoading?.invoke()
                throw ApiException(url, it.code(), null)
            }
            if (it.priorResponse() != null && it.request().url().toString() != url) {
                callbacks.onLoginRedirect(LoginRedirect(it.request().url().toString()))
            }
            return body
        }
    }

    /** What the rest of the app does with what the server answers. */
    class Callbacks {
        var onLoginRedirect: (LoginRedirect) -> Unit = {}
        var onSessionExpired: () -> Unit = {}
        var errorHandlers: ApiErrorHandlers? = null
        var onSiteChanged: (() -> KgoUrl)? = null
    }

    /** A request that gave no usable response: [code] is the HTTP status, 0 when none came. */
    class ApiException(val url: String, val code: Int, cause: Throwable?) :
        IOException("Request to $url failed" + if (code != 0) " with HTTP $code" else "", cause)
}
