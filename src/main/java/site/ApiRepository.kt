package site

import android.content.Context
import api.ApiClient
import api.AppConfig
import api.LoginRedirect
import app.kgourl.KgoUrl
import app.resources.ResourceProvider
import app.sitecontent.ApiSequencer
import app.sitecontent.LoginApiResponse
import app.sitecontent.ResponseSchema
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
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import location.LocationProviderLocationRepository
import location.LocationRequestConfig
import location.LocationUpdate
import prefs.Preferences
import sitecontent.LocateSiteApiResponse
import tabs.TabBadge
import timber.log.Timber
import java.io.IOException

/**
 * The site's home content from its server: the hello, site config, menus, sites and user-menu responses,
 * fetched in that order from the configured base URL and kept in the response cache under their
 * keys, so the last ones are shown again when the server cannot be reached. Each response's JSON
 * text is offered as a state flow for the parsers. After them the site is asked which of its sites
 * fits the device's location (the locate-site answer, [locationSwitchRequests]), with the location
 * that [locationRepository] gives.
 *
 * [locationProvider] is the provider beneath the location repositories; [networkStatusPresenter]
 * is the connection that the content pipeline follows; [loginEvents], [permissionRequester] and
 * [tokenProvider] are kept for the site's login and messaging requests, which no response here gives.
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
    val locationRepository: (LocationRequestConfig, Long) -> LocationProviderLocationRepository,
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
    val siteConfig: Flow<SiteContent> = siteConfigJson.mapNotNull { json -> json?.let { parseSiteConfig(it) } }
        .stateIn(scope, SharingStarted.Eagerly, null).filterNotNull()

    // A response that does not parse (the site answered with an error) is skipped: the last parse stays.
    private fun parseSiteConfig(json: String): SiteContent? =
        runCatching { ApiSequencer(strings as ResourceProvider).parseSiteConfig(json) }.onFailure { Timber.w(it, "Skipping a site config") }.getOrNull()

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

    /** Each locate-site response: which site fits the device's location; each one prompts, the same answer again too. */
    val locationSwitchRequests = MutableSharedFlow<LocateSiteApiResponse?>(extraBufferCapacity = 8)

    init {
        // A page tells that its state changed (it shows another page): the home content is fetched anew.
        pageStateChangeUrls.onEach { url ->
            Timber.d("Page state of %s", url)
            reloadRequired.value = true
        }.launchIn(scope)
    }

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
            is LocateSiteEvent -> locateSite(siteUrl.trimEnd('/') + "/")
        }
    }

    /**
     * Asks the site at [siteUrl] which of its sites fits the device's location, sent as the
     * parameters latitude and longitude when the location repository gives one; its answer is
     * cached and prompts the user.
     */
    private suspend fun locateSite(siteUrl: String) {
        val config = LocationRequestConfig()
        val update = locationRepository(config, config.interval).locations.firstOrNull()
        val location = (update as? LocationUpdate.Success)?.location
        val query = location?.let { "?latitude=${it.latitude}&longitude=${it.longitude}" }.orEmpty()
        try {
            val json = runner.get(siteUrl + LOCATE_SITE_PATH + query)
            val data = JsonUtils.parse(json)["response"]?.fields()?.asSequence()?.associate { it.key to it.value.asText() }
            cache.put(LOCATE_SITE, json)
            locationSwitchRequests.emit(LocateSiteApiResponse(data.orEmpty()))
        } catch (e: IOException) {
            // No answer, or one that is no JSON (both IOExceptions): no prompt.
            Timber.w(e, "No locate-site answer from %s", siteUrl)
        }
    }

    data class LoggedInUser(val isLoggedIn: Boolean)

    data class UnreadMessages(val badge: TabBadge)

    private val endpoints = listOf(
        Endpoint(HELLO_PATH, ApiResponseCache.HELLO, helloResponse),
        Endpoint(SITE_CONFIG_PATH, ApiResponseCache.SITE_CONFIG, siteConfigJson) { ResponseSchema.validate(JsonUtils.parse(it), "siteconfig") },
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
     * Fetches every response of the home content. A response that fails, or that answers with an
     * error, keeps the cached one; when the server cannot be reached and nothing is cached, the
     * no-connection message is asked for. Then the site is asked for its locate-site answer, apart,
     * as the location may wait for the user's permission. Returns whether every response came from
     * the server.
     */
    suspend fun loadHomeContent(): Boolean {
        // Taken now, so that a reload asked for while this one runs comes after it.
        reloadRequired.value = false
        var allFetched = true
        for (endpoint in endpoints) {
            try {
                val json = runner.get(appConfig.baseUrl + endpoint.path)
                endpoint.check(json)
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
            } catch (e: ResponseSchema.InvalidResponseException) {
                Timber.w(e, "Keeping the saved %s", endpoint.cacheKey)
                allFetched = false
            }
        }
        val siteUrl = appConfig.baseUrl
        scope.launch { locateSite(siteUrl) }
        return allFetched
    }

    private class Endpoint(val path: String, val cacheKey: String, val state: MutableStateFlow<String?>, val optional: Boolean = false, val check: (String) -> Unit = {})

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
