/*
 * Builds the app's object graph and wires its parts together: nearly every collaborator is one
 * instance per object, most are created lazily on first use through a getter, and all share one
 * coroutine scope. Components talk through shared and state flows: UI events, login redirects and
 * events, page-state URLs and native content requests. Property initializers and init blocks run
 * top to bottom, so each eager step may only touch properties declared above it or lazy ones. The
 * init blocks install ApiClient callbacks, start activity tracking, location switching and the
 * plugin manager. Every content stack gets its handler chain from createContentRequestHandler.
 */
package app.dependencies

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import app.R
import androidx.lifecycle.asFlow
import api.ApiClient
import api.ApiErrorHandlers
import api.AppConfig
import api.ContentTitle
import api.LoginRedirect
import api.RequestQueue
import app.activity.ActivityLifecycleMonitor
import applock.AppLockAuthenticationController
import applock.AppLockSignOutController
import applock.AppLockStorage
import applock.DefaultAppLockStorage
import bottomnav.BottomNavigation
import bridge.BridgeUrlHandler
import bridge.KgoBridgeHandler
import bridge.LocationBridgeHandler
import bridge.NoOpBridgeHandler
import bridge.PageStateChangeBridgeHandler
import communicate.CommunicateRequestFilter
import communicate.CommunicateRequestInterceptor
import communicateapi.CommunicateRepository
import communicateapi.communicateGetRequest
import content.CompositeNavigationHandler
import content.ContentDownloader
import content.ContentPipeline
import app.content.ContentRequest
import content.ContentRequestHandlerBundle
import content.ContentRequestTracker
import content.LinkOpener
import content.LoginFlowDependencies
import content.MainContentController
import content.NativeContentLoader
import content.NavigationHandler
import content.NetworkStatusPresenter
import content.TabController
import content.WebContentLoader
import content.WebContentRequest
import device.DefaultDeviceIdStore
import device.DeviceHeaderProvider
import device.DeviceIdStore
import device.DeviceIdStoreHolder
import device.DeviceInfo
import device.DeviceMetadataRepository
import device.observeDeviceMetadata
import downloads.FileDownloadNotifier
import downloads.FileOpener
import app.login.ExternalLoginContentPresenter
import externallogin.ExternalLoginRequestHandler
import app.requesthandler.CompositeContentRequestHandler
import keystore.AppLockKeyGenerator
import keystore.AppLockKeyStore
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import location.BestServiceLocationProvider
import location.ForegroundPermissionProvider
import location.LocationSource
import location.LocationProviderLocationRepository
import location.LocationRequestConfig
import location.LocationSwitchHandler
import menu.MenuItems
import menu.MenuState
import menu.SideMenuController
import menu.TabBar
import menulinks.MenuLinkController
import menulinks.MenuLinkHandler
import messaging.TokenProvider
import welbemex.kurogo.application.KurogoApplication
import nativehandlers.ActivityResultRequestHandler
import nativehandlers.DownloadRequestHandler
import nativehandlers.IntentRequestHandler
import nativehandlers.NativeContentRequestHandler
import nativehandlers.PluginRequestHandler
import nativehandlers.StackRequestHandler
import nativehandlers.UnsupportedRequestHandler
import network.NetworkStatus
import network.observeNetworkStatus
import permissions.PermissionRequester
import pipeline.PipelineStates
import plugindata.PluginPayload
import plugins.NativeContentRequest
import plugins.PluginManager
import plugins.PluginResultHandler
import prefs.LoginRedirectObserver
import prefs.Preferences
import presenter.ContentPresenter
import presenter.ContentTabs
import session.LoginSessionHandler
import session.SessionManager
import session.SignOutRequestExecutor
import session.StartUrlResolver
import site.ApiRepository
import site.ApiRequestRunner
import site.ApiResponseCache
import site.AppLockState
import site.isCancelled
import site.isFailure
import site.isSuccess
import stack.ContentStack
import stack.StackEvents
import app.resources.AndroidStringResources
import app.resources.ResourceProvider
import tabs.TabBadge
import tabs.TabNavigator
import tabs.TabState
import theme.Theme
import tracking.ActivityTracker
import urlhandling.CompositeUrlHandler
import urlhandling.DefaultUrlHandler
import urlhandling.ExternalAppUrlHandler
import urlhandling.MapUrlHandler
import urlhandling.PhoneUrlHandler
import urlhandling.UrlHandler
import webhandlers.AppConfigRequestHandler
import webhandlers.BiometricRequestHandler
import webhandlers.DownloadLinkRequestHandler
import webhandlers.FileRequestHandler
import webhandlers.InterceptorRequestHandler
import webhandlers.MailRequestHandler
import webhandlers.NativePluginRequestHandler
import webhandlers.SessionRequestHandler
import webhandlers.StackContentRequestHandler
import webhandlers.TabSwitchRequestHandler
import webhandlers.WebAuthenticationHandler
import webhandlers.WebContentRequestHandler
import navigation.StackNavigator
import app.login.LoginReferrerRepository
import app.loginparams.LoginParamsHandler
import app.loginrequest.LoginRequestFunction
import app.loginurl.LoginUrls
import app.logindata.LoginResult
import app.platform.DeviceInformation
import app.platform.Logger
import connectivity.PhoneConnectionFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

@OptIn(DelicateCoroutinesApi::class)
class EntryPointDependenciesImpl(application: KurogoApplication) : EntryPointDependencies {

    /**
     * All instances of this class share one device id store. The first construction creates a
     * DefaultDeviceIdStore and keeps it in the holder; later ones reuse it. The holder's lock
     * keeps two threads from each creating their own.
     */
    val deviceIdStore: DeviceIdStore = synchronized(DeviceIdStoreHolder.lock) {
        DeviceIdStoreHolder.instance ?: DefaultDeviceIdStore().also { DeviceIdStoreHolder.instance = it }
    }

    init {
        // The lambda defers reading context and the device metadata repository until a header is
        // built. Context is assigned below this block, so reading it here would see null.
        ApiClient.deviceHeaderProvider = DeviceHeaderProvider(
            { DeviceInfo.from(context, getDeviceMetadataRepository()) },
            deviceIdStore
        )
    }

    val context: Context = application.applicationContext

    @get:JvmName("activityLifecycleMonitorInstance")
    private val activityLifecycleMonitor by lazy { ActivityLifecycleMonitor() }

    /**
     * GlobalScope is never cancelled, so coroutines launched here live as long as the process.
     * Main.immediate runs a launch at once when the caller is already on the main thread, instead
     * of posting it.
     */
    val coroutineScope: CoroutineScope = GlobalScope + Dispatchers.Main.immediate

    init {
        val monitor = getActivityLifecycleMonitor()
        val tracker = ActivityTracker(monitor)
        // Hands every created activity to the tracker for as long as the process lives.
        monitor.activityCreated.onEach { tracker.onActivityCreated(it) }.launchIn(coroutineScope)
    }

    @get:JvmName("stringsInstance")
    private val strings: ResourceProvider by lazy { AndroidStringResources(context.resources) }

    /**
     * With an unbounded extra buffer, emit never suspends and tryEmit never fails for lack of
     * room. There is no replay, so a subscriber misses events sent before it subscribed.
     */
    private val uiEvents = MutableSharedFlow<Any?>(extraBufferCapacity = Int.MAX_VALUE)

    @get:JvmName("contentTabsInstance")
    private val contentTabs by lazy { ContentTabs() }

    /**
     * Has no buffer: emit suspends until every current subscriber has taken the value, and with no
     * subscribers the value is dropped.
     */
    private val screenEvents = MutableSharedFlow<Any?>()

    /**
     * Wraps the best available location service in a check for foreground permission. The
     * permission is asked for from whichever activity the monitor reports.
     */
    private val locationProvider: LocationSource by lazy {
        ForegroundPermissionProvider(
            BestServiceLocationProvider(context, getActivityLifecycleMonitor(), getActivityLifecycleMonitor().activityResults),
            getActivityLifecycleMonitor()::getActivity
        )
    }

    private val appConfig by lazy {
        // Reads the manifest meta-data of this app's own package. It is combined with the global
        // preferences into one config that many handlers below share.
        val metaData: Bundle = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val sharedPreferences: SharedPreferences = Preferences.getGlobalPreferences()
        AppConfig(metaData, sharedPreferences)
    }

    private val tokenProvider by lazy { TokenProvider({ application }, { null }) }

    /**
     * Starts as null and holds only the latest redirect. A state flow skips a value equal to the
     * current one, so setting an equal redirect twice notifies collectors once.
     */
    private val loginRedirect = MutableStateFlow<LoginRedirect?>(null)

    private val loginEvents = MutableSharedFlow<Any?>()

    private val pageStateChangeUrls = MutableSharedFlow<KgoUrl>()

    private val permissionRequester by lazy {
        PermissionRequester(getStrings(), getActivityLifecycleMonitor()::getActivity)
    }

    @get:JvmName("apiRepositoryInstance")
    private val apiRepository by lazy {
        ApiRepository(
            context,
            coroutineScope,
            getStrings(),
            apiRequestRunner,
            locationProvider,
            appConfig,
            loginRedirect,
            loginEvents,
            pageStateChangeUrls,
            ::createLocationRepository,
            permissionRequester,
            { getNetworkStatusPresenter() },
            ::requireInternetConnectionWithMessage,
            tokenProvider::getToken
        )
    }

    /**
     * The cache gets its preferences through a supplier, so it reads the global preferences each
     * time it asks.
     */
    private val apiResponseCache by lazy { ApiResponseCache { Preferences.getGlobalPreferences() } }

    @get:JvmName("themeFlowInstance")
    private val themeFlow: Flow<Theme> by lazy {
        // The map is cold: each collector of this flow collects siteConfig on its own and gets its
        // own theme updates.
        getApiRepository().siteConfig.map { it.theme }
    }

    private val tabState by lazy {
        // Tab state follows the theme's tab list and the shared loading flag.
        TabState(getThemeFlow().map { it.tabs }, getIsLoading())
    }

    private val tabNavigator by lazy { TabNavigator(tabState) }

    private val tabBar by lazy {
        // The tab bar's selection callback goes through the tab navigator, so a tap and
        // requestSwitchTab change the selected tab the same way.
        TabBar(
            getApiRepository().navigationConfig,
            getThemeFlow().map { it.tabBarStyle },
            { tabIndex: Int -> tabNavigator.selectTab(tabIndex) }
        )
    }

    private val menuItems by lazy { MenuItems(getThemeFlow()) }

    @get:JvmName("menuStateInstance")
    private val menuState by lazy { MenuState() }

    private val requestQueue by lazy { RequestQueue() }

    /**
     * Shares the request queue with the web content loader below.
     */
    private val apiRequestRunner by lazy { ApiRequestRunner(requestQueue, permissionRequester) }

    private val fileDownloadNotifier by lazy { FileDownloadNotifier(context, getStrings()) }

    private val fileOpener by lazy { FileOpener(context, getStrings()) }

    @get:JvmName("contentDownloaderInstance")
    private val contentDownloader by lazy {
        // The downloader gets the bottom navigation as well as the notifier and the file opener.
        ContentDownloader(context, coroutineScope, fileDownloadNotifier, fileOpener, bottomNavigation)
    }

    private val linkOpener by lazy {
        LinkOpener(coroutineScope, getActivityLifecycleMonitor()::getActivity)
    }

    // Emits network changes once they have been stable for a second.
    private val networkStatus: Flow<NetworkStatus> = channelFlow {
        // The flow is cold, so this line runs once per collector, when collection starts. It takes
        // the activity in front, which getActivity() waits for while there is none.
        val activityContext = getActivityLifecycleMonitor().getActivity()
        // collectLatest cancels the pending delay whenever a newer status arrives, so only a
        // status that lasts a full second is sent. Example: Disconnected at 0 s, then Connected at
        // 0.4 s, gives only Connected, sent at 1.4 s.
        activityContext.observeNetworkStatus().collectLatest { status ->
            delay(1000L)
            send(status)
        }
    }

    /** The phone's connection as the connection dialog follows it. */
    val connectionFlow: Flow<PhoneConnectionFlow> =
        networkStatus.map { if (it.isConnected) PhoneConnectionFlow.Connected else PhoneConnectionFlow.Disconnected }

    @get:JvmName("networkStatusPresenterInstance")
    private val networkStatusPresenter by lazy {
        // Adding Dispatchers.Main replaces the scope's Main.immediate, so the presenter's launches
        // are always posted to the main thread, never run inline.
        NetworkStatusPresenter(networkStatus, getStrings(), coroutineScope + Dispatchers.Main)
    }

    private val menuOpenEvents = MutableSharedFlow<Any?>()

    private val menuCloseEvents = MutableSharedFlow<Any?>()

    private val stackNavigator by lazy {
        // The pipeline, presenter and main controller are passed as lambdas. The pipeline and
        // presenter are themselves built from this navigator, so reading them while it is being
        // created would enter its own lazy initializer again.
        StackNavigator(
            coroutineScope,
            ::createContentStack,
            { getContentPipeline() },
            { getContentPresenter() },
            mainStackEvents,
            modalStackEvents,
            { getMainContentController() }
        )
    }

    @get:JvmName("contentPipelineInstance")
    private val contentPipeline by lazy { ContentPipeline(coroutineScope, stackNavigator) }

    private val bottomNavigation by lazy {
        BottomNavigation(getActivityLifecycleMonitor()::getActivity, R.id.bottom_navigation)
    }

    private val sideMenuController by lazy {
        // The side menu opens its links as menu content and waits, by request id, for the current
        // stack to report the content.
        SideMenuController(
            coroutineScope,
            getStrings(),
            getActivityLifecycleMonitor(),
            uiEvents,
            bottomNavigation,
            getThemeFlow(),
            menuOpenEvents,
            menuCloseEvents,
            linkOpener::open,
            { url: KgoUrl -> openMenuContent(url) },
            { requestId: String -> awaitStackContent(requestId) },
            getActivityLifecycleMonitor().activityResults
        )
    }

    private val communicateRepository by lazy {
        // Null requests from the repository are dropped before the communicate repository sees
        // them. The API client's communicateGetRequest does the fetching.
        val requests = getApiRepository().communicateRequests.filterNotNull()
        val client = ApiClient.getClient()
        CommunicateRepository(requests, client::communicateGetRequest)
    }

    private val communicateRequestFilter by lazy {
        // The filters are listed with a pass-through lambda first, which returns the request
        // unchanged, and the communicate interceptor second.
        CommunicateRequestFilter(
            arrayOf(
                { request: Any?, _: Any? -> request },
                CommunicateRequestInterceptor(communicateRepository, getStrings())
            ),
            null
        )
    }

    private val webContentLoader by lazy {
        WebContentLoader(
            coroutineScope,
            getStrings(),
            requestQueue,
            bottomNavigation,
            sideMenuController,
            permissionRequester,
            contentDownloader::startDownload,
            communicateRequestFilter
        )
    }

    private val nativeContentLoader by lazy {
        // The native loader consumes the pipeline's content requests. It resolves the start URL
        // again on every call of the lambda and reads connectivity from the network status
        // presenter.
        NativeContentLoader(
            coroutineScope,
            getContentPipeline().contentRequests,
            menuItems,
            { getStartUrlResolver().resolve() },
            getNetworkStatusPresenter().isConnected,
            getActivityLifecycleMonitor(),
            webContentLoader,
            permissionRequester,
            mainStackEvents
        )
    }

    private val mainStackEvents by lazy { StackEvents(coroutineScope) }

    private val modalStackEvents by lazy { StackEvents(coroutineScope) }

    private val navigationHandler by lazy {
        // The composite is built with the native content loader first and the pipeline second.
        CompositeNavigationHandler(arrayOf<NavigationHandler>(nativeContentLoader, getContentPipeline()))
    }

    @get:JvmName("pluginManagerInstance")
    private val pluginManager by lazy { PluginManager(coroutineScope) }

    @get:JvmName("tabControllerInstance")
    private val tabController by lazy {
        // Only the index of the selected tab is passed on, with null selections filtered out.
        // Switching a tab goes through requestSwitchTab, which also shows the request.
        TabController(
            coroutineScope,
            getApiRepository().siteState,
            getApiRepository().currentSite,
            getMainContentController().selectedTab.map { it?.index }.filter { it != null },
            ::requestSwitchTab
        )
    }

    @get:JvmName("deviceMetadataRepositoryInstance")
    private val deviceMetadataRepository by lazy {
        // The config is passed as a supplier, so the repository builds it only when it asks for
        // it.
        val metaData: Bundle = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        DeviceMetadataRepository({ appConfig }, metaData)
    }

    private val menuLinkController by lazy {
        // The bound reference menuLinkHandler::onClickMenuLink reads menuLinkHandler now. Building
        // this controller therefore first builds the handler, and with it the content presenter,
        // the modal presenter and the pipeline.
        MenuLinkController(
            coroutineScope,
            getStrings(),
            getActivityLifecycleMonitor()::getActivity,
            menuLinkHandler::onClickMenuLink,
            { getContentPipeline() },
            { getMainContentController() }
        )
    }

    private val menuLinkHandler by lazy {
        MenuLinkHandler(
            getContentPresenter()::show,
            modalContentPresenter::show,
            getContentPipeline()::addContentRequestToPipelineAtCurrentIndex
        )
    }

    private val urlHandler by lazy {
        // The URL handlers are listed in order: default, phone, map, external app. A phone link
        // that is handled in-app opens through openMenuContent, like a side-menu link.
        CompositeUrlHandler(
            listOf(
                DefaultUrlHandler(),
                PhoneUrlHandler(context) { url: KgoUrl -> openMenuContent(url) },
                MapUrlHandler(context) { getActivityLifecycleMonitor() },
                ExternalAppUrlHandler()
            )
        )
    }

    /**
     * Starts false. The API error callback installed below sets it back to false.
     */
    private val isLoading by lazy { MutableStateFlow(false) }

    /**
     * Has no buffer: requestNativeContentFromPlugin suspends until the plugin manager's collector
     * has the request, and a request sent with no collector is dropped.
     */
    private val nativeContentRequests = MutableSharedFlow<NativeContentRequest>()

    @get:JvmName("startUrlResolverInstance")
    private val startUrlResolver by lazy { StartUrlResolver { appConfig } }

    @get:JvmName("contentPresenterInstance")
    private val contentPresenter by lazy {
        // Serves the main content. The modal presenter below is a separate instance with the same
        // arguments, so the two keep apart whatever state they hold.
        ContentPresenter(
            coroutineScope,
            getContentTabs(),
            getApiRepository().siteConfig,
            permissionRequester,
            getActivityLifecycleMonitor()::getActivity,
            stackNavigator,
            webContentLoader,
            modalStackEvents
        )
    }

    private val modalContentPresenter by lazy {
        ContentPresenter(
            coroutineScope,
            getContentTabs(),
            getApiRepository().siteConfig,
            permissionRequester,
            getActivityLifecycleMonitor()::getActivity,
            stackNavigator,
            webContentLoader,
            modalStackEvents
        )
    }

    init {
        // Makes construction build the API repository and the content presenter right away. The
        // handler object is not kept. Each location switch request it passes on launches
        // switchLocation in the shared scope.
        LocationSwitchHandler(
            getApiRepository().locationSwitchRequests,
            getActivityLifecycleMonitor()::getActivity,
            getContentPresenter()::show
        ) { request ->
            coroutineScope.launch { getApiRepository().switchLocation(request) }
        }
    }

    private val externalLoginContentPresenter by lazy {
        // The referrer is looked up through a lambda each time, so it reflects the tabs' current
        // pages. Losing the connection makes the presenter show the connection dialog.
        ExternalLoginContentPresenter(
            coroutineScope,
            getActivityLifecycleMonitor(),
            { loginReferrers.getLoginReferrerUrl() },
            getApiRepository().loginResults,
            getActivityLifecycleMonitor().activityResults,
            { requireInternetConnectionWithMessage() }
        )
    }

    // The login pages the site's server sent the app to.
    private val serverLoginPages = mutableSetOf<String>()

    // The page a login starts from: the selected tab's top page that is not itself a login page (one told
    // its referrer, or one the server sent the app to).
    private val loginReferrers = LoginReferrerRepository {
        // Takes the selected tab's stack entries and, scanning from the top, picks the first one
        // that is neither marked with the referrer parameter nor in serverLoginPages. Example: for
        // entries home, news and a page with the referrer parameter, it picks news. If any step is
        // null, so is the result.
        getContentPipeline().snapshots.value.selected?.content?.entries?.value
            ?.lastOrNull { !it.kgoUrl.hasQueryParameter(LoginUrls.REFERRER_PARAMETER) && it.kgoUrl.toString() !in serverLoginPages }?.kgoUrl
    }

    // A login page hands the app its params once the login is done: the login workflow signs in with them at
    // the site, and once it has, the page the login started from shows (with none, the start page).
    private val loginParamsHandler = LoginParamsHandler { params ->
        val referrer = params.referrerUrl ?: loginReferrers.getLoginReferrerUrl()
        coroutineScope.launch {
            // Only a successful sign-in shows a page. On failure nothing is added here.
            if (getMainContentController().signIn(params).success) {
                val url = referrer ?: getStartUrlResolver().getLoginReferrerUrl()
                // Puts the page at the pipeline's current index, in the tab the login ran in.
                getContentPipeline().addContentRequestToPipelineAtCurrentIndex(WebContentRequest(url, null))
            }
        }
    }

    /** Sends a login request to the site: where the site sends the app goes to onRedirect (its sign-in); the session learns of a refusal. */
    private val loginRequest = object : LoginRequestFunction {
        // Implements the suspend function in continuation-passing form. It builds a suspend lambda
        // and starts it with the caller's continuation, returning either the result or the
        // suspension marker.
        override fun invoke(url: String, onProgress: (String) -> Unit, onRedirect: (String) -> Unit, completion: Continuation<LoginResult>): Any =
            suspend {
                onProgress(url)
                // The blocking connection runs on the IO dispatcher. runCatching turns any
                // exception into a failed result, so the lambda itself does not throw it.
                val answer = withContext(Dispatchers.IO) {
                    runCatching {
                        val connection = ApiClient.open(url)
                        // Turning off redirects leaves a 3xx status and its Location header
                        // visible, so the site's next stop can go to onRedirect instead of being
                        // loaded here.
                        connection.instanceFollowRedirects = false
                        // The connection is disconnected even if reading the code or the header
                        // throws.
                        try { connection.responseCode to connection.getHeaderField("Location") } finally { connection.disconnect() }
                    }
                }
                // Example: a 302 with a Location header calls onRedirect with that location. A
                // response without the header, or a failed connection, skips it.
                answer.getOrNull()?.second?.let(onRedirect)
                val code = answer.getOrNull()?.first
                // Worked cases: 200 or 302 gives success with no error. 401 gives failure with
                // error "HTTP 401". An exception gives failure with the exception's message, since
                // a null code is outside 200..399. Failures go to the session's login results
                // through tryEmit, which does not suspend.
                LoginResult(code in 200..399, error = answer.exceptionOrNull()?.message ?: code?.takeIf { it >= 400 }?.let { "HTTP $it" })
                    .also { if (!it.success) getMainContentController().session.loginResults.tryEmit(it) }
            }.startCoroutineUninterceptedOrReturn(completion)!!
    }

    private val loginSessionHandler by lazy {
        // Works with the global preferences and with whichever activity the monitor reports.
        val preferences: SharedPreferences = Preferences.getGlobalPreferences()
        LoginSessionHandler(context, coroutineScope, preferences, getActivityLifecycleMonitor()::getActivity)
    }

    @get:JvmName("mainContentControllerInstance")
    private val mainContentController by lazy {
        // Gathers what the login flow needs: the current site, non-null UI events, the site state,
        // app lock key generation, the session handler's response callback, device details (with
        // the fourth field null) and a URL factory.
        val loginFlowDependencies = LoginFlowDependencies(
            getApiRepository().currentSite,
            uiEvents.filterNotNull(),
            getApiRepository().siteState::value,
            getStartUrlResolver(),
            appLockKeyStore::generateNewKey,
            loginSessionHandler::onLoginApiResponse,
            { DeviceInfo.from(context, getDeviceMetadataRepository()).let { DeviceInformation(it.model, it.osVersion, it.appVersion, null) } },
            Logger.TIMBER,
            KgoUrlCreator::create
        )
        // The leading None makes the badge flow have a value before any unread count arrives.
        val tabBadges = merge(
            flowOf(TabBadge.None),
            getApiRepository().unreadMessages.map { it.badge }
        )
        // The badge flow joins the login state through combine, which waits for a first value from
        // each source. A logged-out user always gets None, whatever the unread count.
        MainContentController(
            coroutineScope,
            getApiRepository(),
            getContentPipeline(),
            nativeContentLoader,
            loginFlowDependencies,
            getContentPresenter(),
            modalContentPresenter,
            appConfig,
            getThemeFlow(),
            menuLinkController,
            getMenuState(),
            menuItems,
            tabState,
            tabNavigator,
            tabBar,
            combine(tabBadges, getApiRepository().loggedInUser.map { it.isLoggedIn }) { badge, loggedIn ->
                if (loggedIn) badge else TabBadge.None
            }
        )
    }

    /**
     * Both app lock controllers and the session manager use this one storage.
     */
    private val appLockStorage: AppLockStorage by lazy { DefaultAppLockStorage() }

    init {
        // The handler is created when it is first read, at the assignment to handler below.
        val pluginResultHandler by lazy {
            PluginResultHandler(coroutineScope, { getContentPresenter() }, { getMainContentController() })
        }
        appLockKeyStoreReady()
        lazy { LoginRedirectObserver(loginRedirect) { getContentPipeline() } }
        // From here on, the API client reports through these callbacks. A login redirect is
        // recorded and published, an expired session clears the cached site data, an error either
        // shows the connection dialog or clears the loading flag, and a site change resolves the
        // home URL.
        val callbacks = ApiClient.callbacks
        callbacks.onLoginRedirect = ::redirectToLogin
        callbacks.onSessionExpired = { loadAppContentAfterSignOut() }
        callbacks.errorHandlers = ApiErrorHandlers(
            { coroutineScope.launch { requireInternetConnectionWithMessage() } },
            { getIsLoading().value = false }
        )
        callbacks.onSiteChanged = { getHomeUrl() }
        val handler = pluginResultHandler
        val pluginResults = getPluginManager().pluginResults
        // Each plugin result is handled in the handler's own scope, for as long as that scope
        // lives.
        pluginResults.onEach { handler.handle(it) }.launchIn(handler.scope)
        // The plugin manager takes the native content requests: it starts each one's plugin from the activity in front.
        getPluginManager().start(nativeContentRequests, getActivityLifecycleMonitor()::getActivity, getActivityLifecycleMonitor().activityResults)
        // Creates the shared API request runner eagerly.
        apiRequestRunner
    }

    /**
     * The key store generates its keys through a generator tied to the application context.
     */
    private val appLockKeyStore by lazy { AppLockKeyStore(AppLockKeyGenerator(context)) }

    private fun appLockKeyStoreReady() = Unit

    /**
     * Builds the handler chain for one content stack. It returns the chain together with the
     * tracker that the chain's native and stack handlers share.
     */
    private fun createContentRequestHandler(
        contentStack: ContentStack,
        interceptor: ContentRequestInterceptorCallback?
    ): ContentRequestHandlerBundle {
        // One tracker per stack, shared by every NativeContentRequestHandler the factory makes and
        // by the StackRequestHandler.
        val requestTracker = ContentRequestTracker()
        val urlHandler = getUrlHandler()
        val sessionState = getApiRepository().sessionState
        val monitor = getActivityLifecycleMonitor()
        // The factory makes a new native handler on each call, but each one is tied to the same
        // stack and tracker.
        val nativeHandlerFactory = { NativeContentRequestHandler(contentStack, requestTracker) }
        val themes = getThemeFlow().map { it.webViewStyle }
        val startUrlResolver = getStartUrlResolver()
        // The web content handler gets the same interceptor, URL handler, session state and theme
        // flow as the handlers below. It also gets a way to send pages to native plugins.
        val webContentRequestHandler = WebContentRequestHandler(
            coroutineScope, context, urlHandler, appConfig, sessionState, monitor, contentDownloader,
            nativeHandlerFactory, interceptor, themes, ::requestNativeContentFromPlugin, startUrlResolver
        )
        val webAuthenticationHandler = WebAuthenticationHandler(coroutineScope, monitor::getActivity, themes)
        // This composite is listed with the web authentication handler first, then a fresh native
        // handler. The interceptor handler below uses it as its authentication chain.
        val authenticationHandlers = CompositeContentRequestHandler(
            listOf(webAuthenticationHandler, nativeHandlerFactory())
        )
        // listOfNotNull drops the biometric handler when no interceptor is given.
        // createContentStack always passes null, so the stacks it builds have no biometric
        // handler.
        val webHandlers = CompositeContentRequestHandler(
            listOfNotNull(
                StackContentRequestHandler(contentStack, { getContentPresenter() }, ::requestSwitchTab),
                AppConfigRequestHandler(appConfig, coroutineScope),
                SessionRequestHandler(appConfig, sessionState, coroutineScope),
                MailRequestHandler(context),
                InterceptorRequestHandler(authenticationHandlers) { webContentRequestHandler },
                ExternalLoginRequestHandler(
                    context, coroutineScope, nativeHandlerFactory, loginParamsHandler, externalLoginContentPresenter,
                    loginRequest, getThemeFlow().map { it.navbarTheme.backgroundColor }, loginReferrers
                ),
                FileRequestHandler(context),
                DownloadLinkRequestHandler(contentDownloader::startDownload),
                webAuthenticationHandler,
                interceptor?.let { BiometricRequestHandler(it) },
                NativePluginRequestHandler(coroutineScope, monitor::getActivity, ::requestNativeContentFromPlugin)
            )
        )
        val applicationContext = context.applicationContext
        // Native handlers are listed in this order: downloads, plugins, stack requests, the bridge
        // handlers, activity results, unsupported requests and, last, intents.
        val nativeHandlers = CompositeContentRequestHandler(
            listOf(
                DownloadRequestHandler(contentDownloader::startDownload),
                PluginRequestHandler(coroutineScope, monitor::getActivity, ::requestNativeContentFromPlugin),
                StackRequestHandler(contentStack, requestTracker),
                CompositeContentRequestHandler(
                    listOf(
                        NoOpBridgeHandler(),
                        KgoBridgeHandler { getHomeUrl() },
                        BridgeUrlHandler(),
                        PageStateChangeBridgeHandler(coroutineScope, pageStateChangeUrls),
                        LocationBridgeHandler(coroutineScope, locationProvider, getActivityLifecycleMonitor()::getActivity)
                    )
                ),
                ActivityResultRequestHandler(coroutineScope, { getPluginManager() }, monitor::getActivity),
                UnsupportedRequestHandler(),
                IntentRequestHandler(applicationContext)
            )
        )
        // The web handlers are listed ahead of the native ones in the returned chain.
        return ContentRequestHandlerBundle(
            CompositeContentRequestHandler(listOf(webHandlers, nativeHandlers)),
            requestTracker
        )
    }

    private suspend fun awaitStackContent(requestId: String) {
        // Finds the current pipeline entry and its stack's events. With no current entry or stack,
        // there is nothing to wait for.
        val stackEvents = PipelineStates.currentEntry(getContentPipeline().pipelineState.current.value)
            ?.contentStack
            ?.events
        if (stackEvents != null) {
            // Suspends until the stack reports an event for this request id. Events sent before
            // this call started are not seen here.
            stackEvents.first { it.requestId == requestId }
        }
        getStartUrlResolver().resolve()
    }

    private fun openMenuContent(url: KgoUrl) {
        // A URL with no title gets an empty title. The menu origin marks where the request came
        // from.
        val request = WebContentRequest(url, ContentTitle(url.title ?: ""), origin = WebContentRequest.Origin.MENU)
        getContentPipeline().addContentRequestToPipelineAtCurrentIndex(request)
    }

    private suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        // The request's URL is turned into an Android Uri for the plugin payload.
        nativeContentRequests.emit(NativeContentRequest(PluginPayload(request.kgoUrl.toAndroidUri())))
    }

    // Waits until the given tab is selected, then gives the UI a moment to settle.
    suspend fun awaitTabSelected(tabIndex: Int) {
        // LiveData.asFlow first emits the current value, so a tab that is already selected ends
        // the wait at once. The 250 ms delay follows in every case.
        tabState.selectedTab.asFlow().filter { it == tabIndex }.first()
        delay(250L)
    }

    private fun requestSwitchTab(tabIndex: Int?, request: ContentRequest) {
        // Runs on the main thread. With a tab index, it selects that tab and waits for it before
        // showing the request. With a null index, it shows the request in the current tab.
        coroutineScope.launch(Dispatchers.Main) {
            if (tabIndex != null) {
                tabNavigator.selectTab(tabIndex)
                awaitTabSelected(tabIndex)
            }
            getContentPresenter().show(request)
        }
    }

    private fun createLocationRepository(
        config: LocationRequestConfig,
        updateInterval: Long
    ): LocationProviderLocationRepository =
        LocationProviderLocationRepository(locationProvider, config, updateInterval)

    private suspend fun requireInternetConnectionWithMessage() {
        // The dialog job runs on the main thread, and the caller resumes in its own context once
        // the job's run returns.
        withContext(Dispatchers.Main) { ConnectionDialogJob(this@EntryPointDependenciesImpl).run() }
    }

    private fun createContentStack(isModal: Boolean, name: String): ContentStack =
        ContentStack(coroutineScope, isModal, name) { stack -> createContentRequestHandler(stack, null) }

    private fun redirectToLogin(redirect: LoginRedirect) {
        // The URL is recorded before the redirect is published, so the referrer lookup already
        // skips it when collectors react to the redirect.
        serverLoginPages += redirect.url
        loginRedirect.value = redirect
    }

    private suspend fun signOutAppLock(signOutUrls: List<String>) {
        // The empty header map is shared by every sign-out request.
        val requestExecutor = SignOutRequestExecutor()
        val headers = LinkedHashMap<String, String>()
        // coroutineScope returns only after every sign-out request has finished. If one throws,
        // the others are cancelled and the exception reaches the caller.
        coroutineScope {
            signOutUrls.forEach { url -> launch { requestExecutor.execute(url, headers) } }
        }
    }

    private fun loadAppContentAfterSignOut() {
        // A signed-in user is signed out first, through the main screen's login chain (ContentPipelineManager.endSession).
        getMainContentController().endSession()
        // These cached API responses are cleared so that stale site, menu and user data are not
        // reused after sign-out.
        val responseKeys = arrayOf(
            "generalApiResponseKey", "helloResponseJson", "menusResponseJson",
            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
            "locateSiteResponseJson", ApiRepository.USER_MENU
        )
        val editor = apiResponseCache.preferences().edit()
        for (key in responseKeys) {
            editor.remove(key)
        }
        // All keys are removed in one edit. apply writes them to disk in the background without
        // blocking this thread.
        editor.apply()
        val repository = getApiRepository()
        // Clearing the hello response and setting reloadRequired make the repository's observers
        // see that the site must load again.
        repository.helloResponse.value = null
        repository.reloadRequired.value = true
    }

    private fun getStartUrlResolver(): StartUrlResolver = startUrlResolver

    private fun getStrings(): ResourceProvider = strings

    private fun getThemeFlow(): Flow<Theme> = themeFlow

    override fun observeActivities() {
        val monitor = getActivityLifecycleMonitor()
        // The window style is applied on every start of every activity, not just the first.
        monitor.activityStarted.onEach { activity -> ActivityTracker.applyWindowStyle(activity) }
            .launchIn(coroutineScope)
    }

    override fun initAppLockComponents() {
        // Only non-null site states count, and each is reduced to its app lock state.
        val siteStates = getApiRepository().siteState.filterNotNull().map { it.appLockState }
        // Marks the app lock as unlocked or locked again once a login for the same site finishes.
        val authentication = combine(siteStates, getApiRepository().loginResults) { appLockState, loginResult ->
            if (appLockState == null) {
                // combine emits for every new value from either flow, paired with the other's
                // latest. With no app lock state, it emits null.
                null
            } else if (appLockState.siteId == loginResult?.siteId) {
                if (loginResult != null && loginResult.isSuccess()) {
                    // Example: a lock for site A and a successful login result for site A give a
                    // copy marked unlocked.
                    AppLockState.copy(appLockState, true)
                } else if (loginResult != null && loginResult.isCancelled()) {
                    // A cancelled login for the same site gives a copy marked locked.
                    AppLockState.copy(appLockState, false)
                } else if (loginResult != null && loginResult.isFailure()) {
                    AppLockState.copy(appLockState, false)
                } else {
                    // A result for the same site that is none of success, cancellation or failure
                    // keeps the state as it is.
                    appLockState
                }
            } else {
                // A login result for another site, such as site B while the lock is for site A,
                // leaves the lock state unchanged.
                appLockState
            }
        }
        // The controller is created for what it sets up, and no reference is kept here. A sign-out
        // signs out at the given URLs and then clears the cached site data through
        // loadAppContentAfterSignOut.
        AppLockAuthenticationController(
            context,
            coroutineScope,
            appLockStorage,
            getActivityLifecycleMonitor(),
            appLockKeyStore,
            authentication,
            ::signOutAppLock,
            ::loadAppContentAfterSignOut
        )
        // Built on the same storage and monitor as the authentication controller.
        AppLockSignOutController(coroutineScope, getActivityLifecycleMonitor(), appLockStorage)
    }

    /**
     * Resolves the URL again on every call rather than caching it.
     */
    override fun getHomeUrl(): KgoUrl = getStartUrlResolver().resolve()

    override fun observeDeviceMetadata() {
        val monitor = getActivityLifecycleMonitor()
        val repository = getDeviceMetadataRepository()
        // Device metadata is observed again for each activity that comes to the foreground.
        monitor.foregroundActivity.onEach { repository.observeDeviceMetadata(it) }.launchIn(coroutineScope)
    }

    override fun getNavigationHandler(): NavigationHandler = navigationHandler

    override fun getActivityLifecycleMonitor(): ActivityLifecycleMonitor = activityLifecycleMonitor

    override fun getIsLoading(): MutableStateFlow<Boolean> = isLoading

    override fun initSessionManager() {
        // Sets the session manager's shared state. Parts of the app that use the session manager
        // must run after this call.
        SessionManager.initialized = true
        SessionManager.scope = coroutineScope
        SessionManager.preferencesProvider = Preferences::getGlobalPreferences
        SessionManager.appLockStorageProvider = { appLockStorage }
    }

    override fun getContentTabs(): ContentTabs = contentTabs

    override fun getApiRepository(): ApiRepository = apiRepository

    override fun getTabController(): TabController = tabController

    override fun getPluginManager(): PluginManager = pluginManager

    override fun getMainContentController(): MainContentController = mainContentController

    override fun getNetworkStatusPresenter(): NetworkStatusPresenter = networkStatusPresenter

    override fun getDeviceMetadataRepository(): DeviceMetadataRepository = deviceMetadataRepository

    override fun getMenuState(): MenuState = menuState

    /**
     * The same flow the side menu and the login flow use, so events sent here reach both.
     */
    override fun getUiEvents(): MutableSharedFlow<Any?> = uiEvents

    private fun getUrlHandler(): UrlHandler = urlHandler

    /** The downloader of the links and pages that ask for a download. */
    fun getContentDownloader(): ContentDownloader = contentDownloader

    private fun getContentPresenter(): ContentPresenter = contentPresenter

    /**
     * Public, because other classes add requests to the pipeline through this getter as well as
     * through the interface.
     */
    fun getContentPipeline(): ContentPipeline = contentPipeline
}
