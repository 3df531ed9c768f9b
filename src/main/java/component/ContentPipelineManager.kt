package component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.launchIn
import api.ApiClient
import api.AppConfig
import api.LoginRedirect
import content.LoginFlowDependencies
import content.NativeContentLoader
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import menu.MenuItems
import menu.MenuState
import menu.TabBar
import menulinks.MenuLinkController
import prefs.Preferences
import presenter.ContentPresenter
import tabs.TabBadge
import tabs.TabNavigator
import tabs.TabState
import theme.Theme
import app.content.Config
import app.content.ConnectivityMessageViewModel
import app.content.ContentRepository
import app.content.ContentSnapshot
import app.content.pipeline.TabContent
import app.kgourl.KgoUrlCreator
import api.Session
import app.logindata.LoginResult
import app.content.LoginResponsesJob
import app.login.LoginRequestState
import app.login.LoginResponses
import app.loginparams.LoginParams
import app.sitecontent.LoginApiResponse
import app.sitecontent.SiteContentEntry
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.drop
import app.sitecontent.MenuLink
import app.sitecontent.SiteContent
import content.WebContentRequest
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import site.ApiRepository
import site.ApiResponseCache
import status.StatusBannerController
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's content as one whole, which ModuleActivity wires once per process ([started]): the
 * site's responses kept in step with the server ([synchronizer]), the session and its login
 * ([session], [loginDependencies]), the site's tabs in the content repository, and the status
 * banner.
 */
@Suppress("UNUSED_PARAMETER")
class ContentPipelineManager(
    val scope: CoroutineScope,
    private val api: ApiRepository,
    @JvmField val contentRepository: ContentRepository,
    nativeContentLoader: NativeContentLoader,
    private val loginFlowDependencies: LoginFlowDependencies,
    contentPresenter: ContentPresenter,
    modalContentPresenter: ContentPresenter,
    private val appConfig: AppConfig,
    theme: Flow<Theme>,
    menuLinkController: MenuLinkController,
    menuState: MenuState,
    menuItems: MenuItems,
    private val tabState: TabState,
    tabNavigator: TabNavigator,
    @JvmField val tabBar: TabBar,
    tabBadges: Flow<TabBadge>,
) {
    private val cache = ApiResponseCache { Preferences.getGlobalPreferences() }

    private val connectivity = api.networkStatusPresenter() as ConnectivityMessageViewModel

    val started = AtomicBoolean(false)

    /** The selected tab, once there is one. */
    val selectedTab: Flow<ContentSnapshot?> = contentRepository.snapshots.map { it.takeIf { snapshot -> snapshot.selected != null } }

    /** The site's config with the banner its response names (key "banner", optional). */
    class SiteConfig(val content: SiteContent, val banner: String?)

    // The repository's parse of each response with its banner, held for all of its readers (tabs, banner, theme, toolbar).
    val siteConfig: Flow<SiteConfig> = api.siteConfig.map { content ->
        SiteConfig(content, api.siteConfigResponse.value?.let { JsonUtils.parse(it)["response"]?.let { response -> JsonUtils.getString("banner", response) } })
    }.stateIn(scope, SharingStarted.Eagerly, null).filterNotNull()

    /** The site's tabs: its navigation group links that lead somewhere the app can open. */
    val tabLinks: Flow<List<MenuLink>> = siteConfig.map { config ->
        config.content.navigationGroupLinks.filterIsInstance<MenuLink>().filter { KgoUrlCreator.create(it.linkUrl) != null }
    }.distinctUntilChanged()

    /** Whether responses saved earlier can be shown while the server cannot be reached. */
    class OfflineCache(val isAvailable: MutableLiveData<Boolean> = MutableLiveData(false))

    val offlineCache = OfflineCache()

    class NetworkMonitor(val isOnline: LiveData<Boolean>)

    val networkMonitor = NetworkMonitor(connectivity.isConnected())

    /** The site whose content is shown, known by its home URL. */
    data class SiteIdentity(val id: String?)

    /** Keeps the site's responses in step with the server, the connection and the locale. */
    inner class Synchronizer(val connectivity: ConnectivityMessageViewModel, val localeChanges: Flow<Locale>) {
        val scope: CoroutineScope get() = this@ContentPipelineManager.scope
        private val requests = Channel<String>(Channel.CONFLATED)
        private var complete = false

        /** Each reason to fetch the home content again, kept until taken; a tap on the offline message is one. */
        val refreshRequests: Flow<String> = merge(requests.receiveAsFlow(), connectivity.retrySignal.map { "retry" })

        val siteContent: Flow<SiteIdentity> = api.helloResponse.filterNotNull()
            .map { SiteIdentity(JsonUtils.parse(it)["response"]?.let { response -> JsonUtils.getString("url", response) }) }

        /** A sign-out dropped the saved responses: fetch them anew. */
        val pendingUpdates: Flow<Boolean> = api.reloadRequired.filter { it }.onEach { requests.trySend("reload") }

        /** Shows the saved responses at once, then asks for fresh ones. */
        suspend fun restoreCachedContent() {
            api.restoreCachedContent()
            offlineCache.isAvailable.value = api.helloResponse.value != null
            requests.trySend("start")
        }

        private var site: String? = null

        /** Another site than the one shown before: its content is fetched anew. */
        fun onSiteContentChanged(id: String?) {
            if (site != null && id != site) requests.trySend("site")
            site = id
        }

        suspend fun refresh(@Suppress("UNUSED_PARAMETER") reason: String) {
            complete = api.loadHomeContent()
            offlineCache.isAvailable.value = api.helloResponse.value != null
        }

        /** Back online: fetch again after a fetch that did not get everything (the content pipeline reloads the shown page). */
        fun onConnectivityChanged(connected: Boolean) {
            if (connected && !complete) requests.trySend("connected")
        }

        /** The server answers in the phone's language. */
        fun onLocaleChanged(@Suppress("UNUSED_PARAMETER") locale: Locale) {
            requests.trySend("locale")
        }
    }

    // The phone's language, each time it changes.
    private val localeChanges: Flow<Locale> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(Locale.getDefault())
            }
        }
        api.context.registerReceiver(receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        awaitClose { api.context.unregisterReceiver(receiver) }
    }

    val synchronizer = Synchronizer(connectivity, localeChanges)

    data class User(val displayName: String?)

    data class LoginProgress(val isComplete: Boolean)

    val session = Session()

    data class AuthState(val isLoggedIn: Boolean)

    data class SessionEvent(val isExpired: Boolean)

    /** The sign-in state and the session's end, as the login workflow sees them. */
    inner class LoginDependencies {
        val authStates: Flow<AuthState> = session.user.map { AuthState(it != null) }.distinctUntilChanged()
        val sessionEvents = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 16)

        /** A sign-out makes the saved responses stale. */
        fun onLoginStateChanged(loggedIn: Boolean) {
            if (!loggedIn) api.reloadRequired.value = true
        }

        fun clearSession() {
            session.user.value = null
            session.loginProgress.value = LoginProgress(true)
            api.loggedInUser.value = ApiRepository.LoggedInUser(false)
            api.sessionState.value = null
        }
    }

    val loginDependencies = LoginDependencies()

    init {
        // kgo://session/end: the session the site gave the app ends, and the sign-in with it.
        api.sessionState.drop(1).filter { it == null }.onEach { endSession() }.launchIn(scope)
        // The tab bar's selection and the pipeline's follow each other.
        tabState.selectedTab.asFlow().onEach { contentRepository.updateActiveIndex(it, false, false) }.launchIn(scope)
        contentRepository.snapshots.map { it.selectedIndex }.filter { it >= 0 }.distinctUntilChanged()
            .onEach { tabState.selectedTab.value = it }.launchIn(scope)
    }

    /** The session ended: the saved responses are dropped and fetched anew. */
    fun onSessionExpired() {
        for (key in listOf("generalApiResponseKey", ApiResponseCache.HELLO, ApiResponseCache.MENUS, "messagingRegistrationResponseJson",
                ApiResponseCache.SITE_CONFIG, ApiResponseCache.SITES, "locateSiteResponseJson", ApiRepository.USER_MENU)) {
            cache.preferences().edit().remove(key).apply()
        }
        api.reloadRequired.value = true
    }

    /**
     * The session ended (the site answered 401, or it ended the session): the user is signed out,
     * then the login chain hears of the expiry, which clears the session and drops the saved
     * responses for a new fetch. Nothing ends while no one is signed in.
     */
    fun endSession() {
        if (session.user.value == null) return
        scope.launch(Dispatchers.Main) {
            session.user.value = null
            loginDependencies.sessionEvents.subscriptionCount.first { it > 0 }
            loginDependencies.sessionEvents.emit(SessionEvent(true))
        }
    }

    /**
     * Signs in with the params a login page handed back (its ticket): the site's login API answers
     * them, each entry of its answer runs the login workflow, and the session learns how it ended.
     * The answer is a list of entries `{"kind": "primary"|"secondary", "name": ..., "value": ...}`;
     * the first entry's value is the session the site gives.
     */
    suspend fun signIn(params: LoginParams): LoginResult {
        val url = Uri.parse(appConfig.baseUrl + LOGIN_PATH).buildUpon()
            .apply { params.parameters.forEach { (name, value) -> appendQueryParameter(name, value) } }.build().toString()
        val site = loginFlowDependencies.currentHello.invoke()?.url
        val result = try {
            val json = withContext(Dispatchers.IO) { ApiClient.get(url) }
            val entries = JsonUtils.parse(json)["response"]?.map { entry ->
                val kind = JsonUtils.getString("kind", entry)?.uppercase(Locale.ROOT)
                SiteContentEntry(SiteContentEntry.Type.values().firstOrNull { it.name == kind }, JsonUtils.getString("name", entry), entry["value"]?.asText())
            }.orEmpty()
            entries.forEach { LoginResponsesJob(loginFlowDependencies).invoke(LoginResponses.Result(LoginRequestState(url), it)) }
            api.sessionState.value = entries.firstOrNull()?.value?.toString() ?: ""
            api.loginResults.value = LoginApiResponse(site)
            LoginResult(true, json)
        } catch (e: ApiClient.ApiException) {
            api.loginResults.value = LoginApiResponse(site, LoginApiResponse.Outcome.FAILURE)
            LoginResult(false, error = if (e.code != 0) "HTTP ${e.code}" else e.message)
        }
        session.loginResults.emit(result)
        return result
    }

    /** Opens each login page the server sends the app to. */
    suspend fun watchLogin() {
        api.loginRedirect.filterNotNull().collect { redirect: LoginRedirect ->
            val url = KgoUrlCreator.create(redirect.url) ?: return@collect
            session.loginProgress.value = LoginProgress(false)
            contentRepository.open(url, WebContentRequest(url, null))
            api.loginRedirect.value = null
        }
    }

    /** A successful login signs the user in, by the name its primary entry gives, and takes an earlier error away; a failed one shows its error. */
    suspend fun syncUser() {
        session.loginResults.collect { result ->
            session.loginProgress.value = LoginProgress(true)
            if (result.success) {
                session.user.value = User(loginFlowDependencies.loginResultDataPersistor.get(SiteContentEntry.Type.PRIMARY)?.name)
                session.authErrors.value = null
                api.loggedInUser.value = ApiRepository.LoggedInUser(true)
            } else {
                session.authErrors.value = result.error
            }
        }
    }

    /**
     * Each site config gives the tabs, one per navigation group link, each titled as its link; the selected tab stays, and the pages of a link opened
     * before there were any (the repository's tab without an id) show on top of it.
     */
    suspend fun syncTabs() {
        tabLinks.collect { links ->
            val tabs = links.map { link -> TabContent(Config(link.id ?: link.linkUrl, KgoUrlCreator.create(link.linkUrl)!!.apply { title = link.title })) }
            val selected = contentRepository.snapshots.value.selectedIndex.coerceIn(0, maxOf(tabs.size - 1, 0))
            contentRepository.snapshots.value.selected?.takeIf { it.config.tabId.isEmpty() }?.let { link ->
                tabs.getOrNull(selected)?.content?.let { shown -> link.content.entries.value.forEach(shown::push) }
            }
            contentRepository.refreshRequests.emit(ContentSnapshot(tabs, if (tabs.isEmpty()) -1 else selected))
        }
    }

    data class NavigationEvent(val tabId: String?)

    class Navigation(repository: ContentRepository) {
        val events: Flow<NavigationEvent> =
            repository.snapshots.map { NavigationEvent(it.selected?.config?.tabId) }
    }

    val navigation = Navigation(contentRepository)

    /** Whether the status banner was dismissed; another tab shows it again. */
    val bannerDismissals = MutableStateFlow(false)

    fun onNavigationEvent(@Suppress("UNUSED_PARAMETER") event: NavigationEvent) {
        bannerDismissals.value = false
    }

    /** The site's banner, once its config is known. */
    suspend fun loadBanner(): String? = siteConfig.first().banner

    /** The authentication message to show: an error before a message, none once dismissed. */
    fun authBanner(error: String?, message: String?, dismissed: Boolean): String? = if (dismissed) null else error ?: message

    /** The banner the screen shows. */
    val statusBanner = MutableStateFlow<String?>(null)

    suspend fun observeBanners(controller: StatusBannerController) {
        coroutineScope {
            launch { controller.observe() }
            controller.text.collect { statusBanner.value = it }
        }
    }

    companion object {
        /** The site's login API, which answers the params of a login page. */
        const val LOGIN_PATH = "api/login"
    }
}
