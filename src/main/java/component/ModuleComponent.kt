package component

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import api.ApiClient
import app.content.AuthChecker
import app.contentresult.ContentRequestResult
import app.dependencies.ConnectionDialogJob
import app.dependencies.LoginResultCallback
import connectivity.PhoneConnectionFlow
import app.login.ExternalLoginContentPresenter
import app.login.LoginReferrerContentRequestHandler
import app.login.LoginReferrerRepository
import app.logindata.LoginResult
import app.loginparams.LoginParamsHandler
import app.loginrequest.LoginRequestFunction
import app.loginurl.LoginUrls
import app.requesthandler.ContentRequestHandler
import app.sitecontent.LoginApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.content.CompositeAuthCondition
import app.content.data.ContentMessageRequest
import app.content.data.CachedPageUpdate
import handlers.DownloadHandler
import handlers.UrlHandler
import app.content.viewmodel.WebViewDependencies
import app.content.web.ContentWebClient
import app.R
import bottomnav.BottomNavigation
import content.ContentDownloader
import downloads.FileDownloadNotifier
import downloads.FileOpener
import app.content.ContentRequest
import app.ui.message.TransientMessageHelper
import kotlinx.coroutines.withContext
import theme.SiteTheme
import api.RequestQueue
import app.activity.ActivityEvents
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityOrientationLocker
import app.content.ConnectivityMessageViewModel
import app.content.ContentInitializer
import app.content.ContentRequestRunner
import app.content.Multi2
import app.content.request.ContentRequestViewModelLookup
import android.widget.Toast
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import app.content.ContentRepository
import app.content.viewmodel.ContentViewModel
import app.resources.AndroidStringResources
import app.requesthandler.CompositeContentRequestHandler
import app.sitecontent.ApiSequencer
import app.sitecontent.MenuLink
import app.sitecontent.NavigationMenu
import app.sitecontent.NavigationMenuData
import app.dependencies.LinkOpener
import app.dependencies.NavigationThemeFlow
import content.WebContentRequest
import kotlinx.coroutines.launch
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import app.sitecontent.NavigationMenuParser
import bridge.LocationBridgeHandler
import json.JsonUtils
import location.BestServiceLocationProvider
import location.ForegroundPermissionProvider
import model.MenuData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import nativehandlers.IntentRequestHandler
import nativehandlers.UnsupportedRequestHandler
import webhandlers.FileRequestHandler
import webhandlers.MailRequestHandler
import network.NetworkStatus
import network.observeNetworkStatus
import prefs.Preferences
import site.ApiRepository
import site.ApiRequestRunner
import site.ApiResponseCache
import webview.WebViewPauseResume
import welbemex.kurogo.application.KurogoApplication
import java.util.Locale

/**
 * The app's parts as ModuleActivity sees them, built once per application (see
 * [ComponentProvider]): the site's server, the content, the connection and the activities'
 * lifecycle. Building it starts what follows every activity: the orientation lock and the
 * WebView timers.
 */
class ModuleComponent(application: KurogoApplication) {

    private val context: Context = application.applicationContext

    /** Work here lasts as long as the process, on the main thread, started at once when built there. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val activityLifecycleMonitor = ActivityLifecycleMonitor().also { application.registerActivityLifecycleCallbacks(it) }

    private val activityEvents = ActivityEvents(application)

    init {
        ActivityOrientationLocker(activityLifecycleMonitor, scope)
        WebViewPauseResume(activityEvents, scope)
    }

    private val strings = AndroidStringResources(context.resources)

    // Sends the connection once it has been stable for a second, watched from the activity in front.
    private val networkStatus: Flow<NetworkStatus> = channelFlow {
        val activity: Activity = activityLifecycleMonitor.getActivity()
        activity.observeNetworkStatus().collectLatest { status ->
            delay(1000L)
            send(status)
        }
    }

    private val connectivityMessageViewModel = ConnectivityMessageViewModel(networkStatus, strings, scope)

    /** The phone's connection as the connection dialog follows it. */
    val connectionFlow: Flow<PhoneConnectionFlow> =
        networkStatus.map { if (it.isConnected) PhoneConnectionFlow.Connected else PhoneConnectionFlow.Disconnected }

    // The location of pages: Play services or the platform, once the user allows it.
    private val locationSource = ForegroundPermissionProvider(
        BestServiceLocationProvider(context, activityLifecycleMonitor, activityLifecycleMonitor.activityResults),
        activityLifecycleMonitor::getActivity,
    )

    private val apiRepository = ApiRepository(
        context, scope, strings, ApiRequestRunner(RequestQueue(), Any()), locationSource, application.appConfig,
        MutableStateFlow(null), MutableSharedFlow(), MutableSharedFlow(), Any(), Any(), { connectivityMessageViewModel },
        { networkStatus.first { it.isConnected } }, Any(),
    )

    // Each login response of the site, which ends an external login in progress.
    private val loginApiResponses = MutableStateFlow<LoginApiResponse?>(null)

    // The page a login starts from: the selected tab's top page that is not itself a login page.
    private val loginReferrers: LoginReferrerRepository = LoginReferrerRepository {
        contentRepository.snapshots.value.selected?.content?.entries?.value
            ?.lastOrNull { !it.kgoUrl.hasQueryParameter(LoginUrls.REFERRER_PARAMETER) }?.kgoUrl
    }

    // A login page hands the app its params once the login is done: the user is signed in and the page it started from shows.
    private val loginParamsHandler = LoginParamsHandler { params ->
        loginApiResponses.value = LoginApiResponse(appConfig.baseUrl)
        contentPipelineManager.session.loginResults.tryEmit(LoginResult(true))
        params.referrerUrl?.let { url -> scope.launch { contentRepository.open(url, WebContentRequest(url, null)) } }
    }

    /** Sends a login request to the site: where the site sends the app goes to onRedirect; the session learns how it ended. */
    private val loginRequest = object : LoginRequestFunction {
        override fun invoke(url: String, onProgress: (String) -> Unit, onRedirect: (String) -> Unit, completion: Continuation<LoginResult>): Any =
            suspend {
                onProgress(url)
                val answer = withContext(Dispatchers.IO) {
                    runCatching {
                        val connection = ApiClient.open(url)
                        connection.instanceFollowRedirects = false
                        try { connection.responseCode to connection.getHeaderField("Location") } finally { connection.disconnect() }
                    }
                }
                answer.getOrNull()?.second?.let(onRedirect)
                val code = answer.getOrNull()?.first
                LoginResult(code in 200..399, error = answer.exceptionOrNull()?.message ?: code?.takeIf { it >= 400 }?.let { "HTTP $it" })
                    .also { contentPipelineManager.session.loginResults.tryEmit(it) }
            }.startCoroutineUninterceptedOrReturn(completion)!!
    }

    // The app's login links: internal ones open the site's login page in the selected tab, external ones outside the app.
    private val loginHandler: LoginReferrerContentRequestHandler = LoginReferrerContentRequestHandler(
        context, scope,
        {
            object : ContentRequestHandler {
                override fun canHandle(contentRequest: ContentRequest) = true

                override fun handle(contentRequest: ContentRequest): ContentRequestResult {
                    scope.launch { contentRepository.open(contentRequest.kgoUrl, contentRequest) }
                    return ContentRequestResult.Handled
                }
            }
        },
        loginParamsHandler,
        ExternalLoginContentPresenter(scope, activityLifecycleMonitor, { loginReferrers.getLoginReferrerUrl() }, loginApiResponses,
            activityLifecycleMonitor.activityResults, LoginResultCallback { ConnectionDialogJob(this).run() }),
        loginRequest,
        flow { emitAll(contentPipelineManager.siteConfig) }.map { it.content.theme.navbarTheme.backgroundColor },
        loginReferrers,
    )

    private val contentRepository: ContentRepository = ContentRepository(
        scope,
        CompositeContentRequestHandler(
            listOf(
                MailRequestHandler(context), loginHandler, FileRequestHandler(context),
                LocationBridgeHandler(scope, locationSource, activityLifecycleMonitor::getActivity),
                UnsupportedRequestHandler(), IntentRequestHandler(context),
            ),
        ),
    )

    // The phone's language, each time it changes.
    private val localeChanges: Flow<Locale> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(Locale.getDefault())
            }
        }
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        awaitClose { context.unregisterReceiver(receiver) }
    }

    private val contentPipelineManager = ContentPipelineManager(
        scope, apiRepository, ApiResponseCache { Preferences.getGlobalPreferences() }, ApiSequencer(strings),
        contentRepository, connectivityMessageViewModel, localeChanges,
    )

    private val moduleContentViewModel = ContentViewModel(
        contentRepository,
        contentPipelineManager.tabLinks,
        apiRepository.helloResponse.filterNotNull().map { json -> JsonUtils.parse(json)["response"]?.let { JsonUtils.getString("title", it) } },
        contentPipelineManager.siteConfig.map { it.content.theme.navbarTheme },
        contentPipelineManager.siteConfig.map { SiteTheme(it.content.theme.bodyBackground) },
    )

    // A refresh of the shown page, asked by its control bar.
    private val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    private val contentDownloader = ContentDownloader(
        context, scope, FileDownloadNotifier(context, strings), FileOpener(context, strings),
        BottomNavigation(activityLifecycleMonitor::getActivity, R.id.bottom_navigation),
    )

    /** What a page's screen works with: the app's resources, activities and their results, the site's theme, and where its links and downloads go. */
    private val webViewDependencies = WebViewDependencies(
        scope, strings, activityLifecycleMonitor, activityLifecycleMonitor.activityResults, object : TransientMessageHelper {},
        contentPipelineManager.siteConfig.map { it.content.theme }, MutableSharedFlow<CachedPageUpdate>(), MutableSharedFlow<ContentMessageRequest>(),
        object : UrlHandler {
            override fun invoke(url: String) = moduleContentViewModel.open(url)
        },
        null,
        object : DownloadHandler {
            override suspend fun invoke(url: String) = contentDownloader.startDownload(url)
        },
        activityLifecycleMonitor.lifecycleEvents,
    )

    // A request that fails to show, or a page that fails to load, is told in a toast.
    private val errorHandler = object : ContentRequestRunner.ErrorHandler {
        override fun handle(error: Throwable, request: Any?) {
            scope.launch { Toast.makeText(context, error.message ?: error.toString(), Toast.LENGTH_LONG).show() }
        }
    }

    // The tabs' pages: each new snapshot of the content repository gives the pager new tabs, each
    // showing the page of its tab's top request.
    private val multi2 = Multi2(
        scope, contentRepository.snapshots, moduleContentViewModel.pager, { null }, refreshRequests, activityLifecycleMonitor,
        ContentRequestRunner(webViewDependencies, errorHandler, contentRepository::handleBackButton, refreshRequests, moduleContentViewModel.externalLinks),
        errorHandler,
        ContentRequestViewModelLookup(scope),
        networkStatus.map { it.isConnected }.distinctUntilChanged().drop(1).filter { it }.map { connectivityMessageViewModel },
    )

    init {
        // The tab bar: a picked tab is selected, one picked again refreshes, and the bar follows the selection.
        ContentInitializer(
            moduleContentViewModel, contentRepository,
            ContentInitializer.ContentSource(ContentInitializer.ScreenViewModel(multi2.contentTitleState)), scope,
            flowOf(null), contentPipelineManager.siteConfig.map { it.content.navbarImage },
        ).initialize()
    }

    private val appConfig = application.appConfig

    // Back closes the shown page's full-screen view, else takes the selected tab back.
    private val backButtonHandler = BackButtonHandler(
        CompositeAuthCondition(
            arrayOf(
                AuthChecker { (multi2.contentTitleState.value?.chromeClient?.value as? ContentWebClient)?.chromeHandler?.isSatisfied() == true },
                AuthChecker { contentRepository.handleBackButton() },
            ),
        ),
    )

    init {
        // The side menus of NavigationActivity's screens come from the site's menus response.
        MenuData.loader = object : MenuData.Loader {
            override fun loadNavigationMenu(): NavigationMenu? = apiRepository.menusResponse.value?.let(NavigationMenuParser)

            override fun loadUserMenu(): List<MenuLink> = emptyList()
        }
        // What the side menu's view model is made of: the site's menu and theme, and a link opener
        // that shows a link in the selected tab, or outside the app when it is external.
        loadKoinModules(module {
            single { NavigationMenuData(apiRepository.menusResponse.map { json -> json?.let(NavigationMenuParser) }) }
            single { NavigationThemeFlow(contentPipelineManager.siteConfig.map { it.content.theme }) }
            single {
                LinkOpener(
                    { url -> scope.launch { contentRepository.open(url, WebContentRequest(url, null, WebContentRequest.Origin.MENU)) } },
                    { url -> moduleContentViewModel.externalLinks.tryEmit(url) },
                )
            }
        })
    }

    fun getConnectivityMessageViewModel(): ConnectivityMessageViewModel = connectivityMessageViewModel

    fun getContentRepository(): ContentRepository = contentRepository

    fun getActivityResultCollector(): ActivityLifecycleMonitor = activityLifecycleMonitor

    fun getActivityLifecycleMonitor(): ActivityLifecycleMonitor = activityLifecycleMonitor

    fun getBackButtonHandler(): BackButtonHandler = backButtonHandler

    fun getModuleContentViewModel(): ContentViewModel = moduleContentViewModel

    /** Whether the on-screen keyboard is up, as ModuleActivity sends it. */
    fun getMultipleActivitiesModel(): FlowCollector<Boolean> = moduleContentViewModel.keyboardVisible

    fun getContentPipelineManager(): ContentPipelineManager = contentPipelineManager
}
