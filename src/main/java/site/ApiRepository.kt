package site

import android.content.Context
import api.ApiClient
import api.AppConfig
import api.LoginRedirect
import app.kgourl.KgoUrl
import app.resources.ResourceProvider
import app.sitecontent.ApiSequencer
import app.sitecontent.LoginApiResponse
import app.sitecontent.SiteContent
import app.sitecontent.SiteHello
import events.AppEvent
import events.HelloEvent
import events.LocateSiteEvent
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import prefs.Preferences
import sitecontent.LocateSiteApiResponse
import tabs.TabBadge
import timber.log.Timber

/**
 * The site's home content from its server: the hello, site config, menus, sites and user-menu responses,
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
    private val userMenuJson = MutableStateFlow<String?>(null)

    /** Set when the cached content was dropped (sign-out) and the home content must be fetched anew. */
    val reloadRequired = MutableStateFlow(false)

    val siteConfigResponse: StateFlow<String?> = siteConfigJson.asStateFlow()
    val menusResponse: StateFlow<String?> = menusJson.asStateFlow()
    val sitesResponse: StateFlow<String?> = sitesJson.asStateFlow()

    /** The signed-in user's menu (the top bar's user item, the user menu of the app's other screens); none where the site gives none. */
    val userMenuResponse: StateFlow<String?> = userMenuJson.asStateFlow()

    /** The site config, parsed into the site's content (theme, tabs, navbar image), once a response for all of its readers. */
    val siteConfig: Flow<SiteContent> = siteConfigJson.map { json -> json?.let { ApiSequencer(strings as ResourceProvider).parseSiteConfig(it) } }
        .stateIn(scope, SharingStarted.Eagerly, null).filterNotNull()

    /** The site's navigation links, which the tab bar shows. */
    val navigationConfig: Flow<List<Any?>> = siteConfig.map { it.navigationGroupLinks }

    /** The site shown now, known by the URL its hello response gives. */
    val currentSite: StateFlow<String?> = helloResponse.map { json ->
        json?.let { JsonUtils.parse(it)["response"]?.let { response -> JsonUtils.getString("url", response) } }
    }.stateIn(scope, SharingStarted.Eagerly, null)

    /** The current site and its app lock, which none of the site's responses configures. */
    val siteState: StateFlow<SiteHello?> = currentSite.map { url -> url?.let { SiteHello(it) } }.stateIn(scope, SharingStarted.Eagerly, null)

    /** The session the site gave the app, while there is one. */
    val sessionState = MutableStateFlow<String?>(null)

    /** The site's answer to each login. */
    val loginResults = MutableStateFlow<LoginApiResponse?>(null)

    /** The signed-in user, as the session knows it. */
    val loggedInUser = MutableStateFlow(LoggedInUser(false))

    /** The unread messages of the site's inbox, as a tab badge. */
    val unreadMessages = MutableStateFlow(UnreadMessages(TabBadge.None))

    /** The site's messages requests (the inbox), once the site asks for one. */
    val communicateRequests = MutableStateFlow<String?>(null)

    /** Each locate-site response: which site fits the device's location. */
    val locationSwitchRequests = MutableStateFlow<LocateSiteApiResponse?>(null)

    /**
     * The answer to a locate-site prompt: a [HelloEvent] makes its site the one the app shows (its
     * content is fetched anew); a [LocateSiteEvent] asks its site again which site fits.
     */
    suspend fun switchLocation(event: AppEvent) {
        val siteUrl = event.siteUrl ?: return
        when (event) {
            is HelloEvent -> {
                appConfig.switchBaseUrl(siteUrl)
                reloadRequired.value = true
            }
            is LocateSiteEvent -> try {
                val json = runner.get(siteUrl.trimEnd('/') + "/" + LOCATE_SITE_PATH)
                cache.put(LOCATE_SITE, json)
                val data = JsonUtils.parse(json)["response"]?.fields()?.asSequence()?.associate { it.key to it.value.asText() }
                locationSwitchRequests.value = LocateSiteApiResponse(data.orEmpty())
            } catch (e: ApiClient.ApiException) {
                Timber.w(e, "No locate-site answer from %s", siteUrl)
            }
        }
    }

    data class LoggedInUser(val isLoggedIn: Boolean)

    data class UnreadMessages(val badge: TabBadge)

    private val endpoints = listOf(
        Endpoint(HELLO_PATH, ApiResponseCache.HELLO, helloResponse),
        Endpoint(SITE_CONFIG_PATH, ApiResponseCache.SITE_CONFIG, siteConfigJson),
        Endpoint(MENUS_PATH, ApiResponseCache.MENUS, menusJson),
        Endpoint(SITES_PATH, ApiResponseCache.SITES, sitesJson),
        Endpoint(USER_MENU_PATH, USER_MENU, userMenuJson, optional = true),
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
                // A site that gives no such response (the user menu, where no user is known) answers 404: there is none.
                if (endpoint.optional && e.code == 404) {
                    cache.preferences().edit().remove(endpoint.cacheKey).apply()
                    endpoint.state.value = null
                    continue
                }
                Timber.w(e, "Keeping the cached %s", endpoint.cacheKey)
                allFetched = false
                val cached = cache.get(endpoint.cacheKey)
                if (cached == null && e.code == 0 && !endpoint.optional) {
                    requireInternetConnection()
                    break
                }
                endpoint.state.value = cached
            }
        }
        reloadRequired.value = false
        return allFetched
    }

    private class Endpoint(val path: String, val cacheKey: String, val state: MutableStateFlow<String?>, val optional: Boolean = false)

    companion object {
        const val HELLO_PATH = "api/hello"
        const val SITE_CONFIG_PATH = "api/siteconfig"
        const val MENUS_PATH = "api/menus"
        const val SITES_PATH = "api/sites"
        const val LOCATE_SITE_PATH = "api/locatesite"
        const val LOCATE_SITE = "locateSiteResponseJson"
        const val USER_MENU_PATH = "api/usermenu"
        const val USER_MENU = "userMenuResponseJson"
    }
}
