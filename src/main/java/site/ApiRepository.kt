package site

import android.content.Context
import api.ApiClient
import api.AppConfig
import api.LoginRedirect
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import prefs.Preferences
import timber.log.Timber

/**
 * The site's home content from its server: the hello, site config, menus and sites responses,
 * fetched in that order from the configured base URL and kept in the response cache under their
 * keys, so the last ones are shown again when the server cannot be reached. Each response's JSON
 * text is offered as a state flow for the parsers.
 *
 * strings, locationRepository, permissionRequester, networkStatusPresenter and tokenProvider are
 * the graph's parts for the other requests of the site (locate site, login); the home content
 * needs none of them.
 */
class ApiRepository(
    val context: Context,
    val scope: CoroutineScope,
    val strings: Any,
    private val runner: ApiRequestRunner,
    val locationProvider: Any,
    private val appConfig: AppConfig,
    val loginRedirect: MutableStateFlow<LoginRedirect?>,
    val loginEvents: MutableSharedFlow<Any?>,
    val pageStateChangeUrls: MutableSharedFlow<KgoUrl>,
    val locationRepository: Any,
    val permissionRequester: Any,
    val networkStatusPresenter: () -> Any?,
    private val requireInternetConnection: suspend () -> Unit,
    val tokenProvider: Any,
) {
    private val cache = ApiResponseCache { Preferences.getGlobalPreferences() }

    val helloResponse = MutableStateFlow<String?>(null)
    private val siteConfigJson = MutableStateFlow<String?>(null)
    private val menusJson = MutableStateFlow<String?>(null)
    private val sitesJson = MutableStateFlow<String?>(null)

    /** Set when the cached content was dropped (sign-out) and the home content must be fetched anew. */
    val reloadRequired = MutableStateFlow(false)

    val siteConfigResponse: StateFlow<String?> = siteConfigJson.asStateFlow()
    val menusResponse: StateFlow<String?> = menusJson.asStateFlow()
    val sitesResponse: StateFlow<String?> = sitesJson.asStateFlow()

    private val endpoints = listOf(
        Endpoint(HELLO_PATH, ApiResponseCache.HELLO, helloResponse),
        Endpoint(SITE_CONFIG_PATH, ApiResponseCache.SITE_CONFIG, siteConfigJson),
        Endpoint(MENUS_PATH, ApiResponseCache.MENUS, menusJson),
        Endpoint(SITES_PATH, ApiResponseCache.SITES, sitesJson),
    )

    /** Shows the cached responses at once, before any request. */
    fun restoreCachedContent() {
        for (endpoint in endpoints) {
            cache.get(endpoint.cacheKey)?.let { endpoint.state.value = it }
        }
    }

    /**
     * Fetches every response of the home content. A response that fails keeps the cached one; when
     * the server cannot be reached and nothing is cached, the no-connection message is asked for.
     * Returns whether every response came from the server.
     */
    suspend fun loadHomeContent(): Boolean {
        var allFetched = true
        for (endpoint in endpoints) {
            try {
                val json = runner.get(appConfig.baseUrl + endpoint.path)
                cache.put(endpoint.cacheKey, json)
                endpoint.state.value = json
            } catch (e: ApiClient.ApiException) {
                Timber.w(e, "Keeping the cached %s", endpoint.cacheKey)
                allFetched = false
                val cached = cache.get(endpoint.cacheKey)
                if (cached == null && e.code == 0) {
                    requireInternetConnection()
                    break
                }
                endpoint.state.value = cached
            }
        }
        reloadRequired.value = false
        return allFetched
    }

    private class Endpoint(val path: String, val cacheKey: String, val state: MutableStateFlow<String?>)

    companion object {
        const val HELLO_PATH = "api/hello"
        const val SITE_CONFIG_PATH = "api/siteconfig"
        const val MENUS_PATH = "api/menus"
        const val SITES_PATH = "api/sites"
    }
}
