package component

import android.content.Context
import app.content.AuthChecker
import connectivity.PhoneConnectionFlow
import app.content.CompositeAuthCondition
import app.content.data.ContentMessageRequest
import handlers.DownloadHandler
import handlers.UrlHandler
import app.content.viewmodel.WebViewDependencies
import app.content.web.ContentWebClient
import app.ui.message.TransientMessageHelper
import theme.SiteTheme
import app.activity.ActivityEvents
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityOrientationLocker
import app.content.ConnectivityMessageViewModel
import app.content.ContentInitializer
import app.content.ContentRequestRunner
import app.content.request.ContentRequestViewModelLookup
import android.widget.Toast
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import app.content.ContentRepository
import app.content.viewmodel.ContentViewModel
import app.resources.AndroidStringResources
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
import json.JsonUtils
import model.MenuData
import helpers.SiteThemeHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import webview.WebViewPauseResume
import badge.BadgeConfiguration
import tabs.TabBadge
import theme.TabBarTheme
import usermenu.UserMenuParser
import welbemex.kurogo.application.KurogoApplication

/**
 * The app's parts as ModuleActivity sees them, taken from the application's one dependency graph
 * ([KurogoApplication.dependencies]): the site's server, the content, the connection and the
 * activities' lifecycle; and the main screen's own: its content view model, the tabs' pages and
 * the back button. Building it starts what follows every activity: the orientation lock and the
 * WebView timers.
 */
class ModuleComponent(application: KurogoApplication) {

    private val dependencies = application.dependencies

    private val context: Context = application.applicationContext

    /** Work here lasts as long as the process, on the main thread, started at once when built there. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val activityLifecycleMonitor = dependencies.getActivityLifecycleMonitor()

    private val activityEvents = ActivityEvents(application)

    init {
        ActivityOrientationLocker(activityLifecycleMonitor, scope)
        WebViewPauseResume(activityEvents, scope)
    }

    private val strings = AndroidStringResources(context.resources)

    private val connectivityMessageViewModel = dependencies.getNetworkStatusPresenter()

    private val apiRepository = dependencies.getApiRepository()

    private val contentPipelineManager = dependencies.getMainContentController()

    private val contentRepository: ContentRepository = contentPipelineManager.contentRepository

    private val moduleContentViewModel = ContentViewModel(
        contentRepository,
        contentPipelineManager.tabLinks,
        apiRepository.helloResponse.filterNotNull().map { json -> JsonUtils.parse(json)["response"]?.let { JsonUtils.getString("title", it) } },
        contentPipelineManager.siteConfig.map { it.content.theme.navbarTheme },
        contentPipelineManager.siteConfig.map { SiteTheme(it.content.theme.bodyBackground) },
        contentPipelineManager.tabBar.style.filterIsInstance<TabBarTheme>(),
        contentPipelineManager.siteConfig.map { it.content.siteHomeHasNavigationBar },
        apiRepository.currentSite,
    )

    // A refresh of the shown page, asked by its control bar.
    private val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    /** What a page's screen works with: the app's resources, activities and their results, the site's theme, and where its links and downloads go. */
    private val webViewDependencies = WebViewDependencies(
        scope, strings, activityLifecycleMonitor, activityLifecycleMonitor.activityResults, object : TransientMessageHelper {},
        contentPipelineManager.siteConfig.map { it.content.theme }, contentRepository.cachedPageUpdates, MutableSharedFlow<ContentMessageRequest>(),
        object : UrlHandler {
            override fun invoke(url: String) = moduleContentViewModel.open(url)
        },
        null,
        object : DownloadHandler {
            override suspend fun invoke(url: String) = dependencies.getContentDownloader().startDownload(url)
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
    private val pipelineManager = app.content.ContentPipelineManager(
        scope, contentRepository.snapshots, moduleContentViewModel.pager, { null }, refreshRequests, activityLifecycleMonitor,
        ContentRequestRunner(webViewDependencies, errorHandler, contentRepository::handleBackButton, refreshRequests, moduleContentViewModel.externalLinks),
        errorHandler,
        ContentRequestViewModelLookup(scope),
        dependencies.connectionFlow.map { it == PhoneConnectionFlow.Connected }.distinctUntilChanged().drop(1).filter { it }
            .map { connectivityMessageViewModel },
    )

    init {
        // The tab bar: a picked tab is selected, one picked again refreshes, and the bar follows the selection.
        ContentInitializer(
            moduleContentViewModel, contentRepository,
            ContentInitializer.ContentSource(ContentInitializer.ScreenViewModel(pipelineManager.contentTitleState)), scope,
            flowOf(null), contentPipelineManager.siteConfig.map { it.content.navbarImage },
            apiRepository.userMenuResponse.map { json -> json?.let(UserMenuParser::response) }, contentPipelineManager.session,
            apiRepository.unreadMessages.map { BadgeConfiguration.forCount((it.badge as? TabBadge.Count)?.count ?: 0) },
        ).initialize()
    }

    // Back closes the shown page's full-screen view, else goes back in the content.
    private val backButtonHandler = BackButtonHandler(
        CompositeAuthCondition(
            arrayOf(
                AuthChecker { (pipelineManager.contentTitleState.value?.chromeClient?.value as? ContentWebClient)?.chromeHandler?.isSatisfied() == true },
                AuthChecker { dependencies.getNavigationHandler().handleBackButton() },
            ),
        ),
    )

    init {
        // The background of NavigationActivity's screens follows the site's theme.
        apiRepository.siteConfig.onEach { SiteThemeHelper.setSiteTheme(SiteTheme(it.theme)) }.launchIn(scope)
        // The side menus of NavigationActivity's screens come from the site's menus response (their user menus from its
        // user-menu response): when the main screen has not had it in this process, the saved responses, else the
        // server's (which bring the theme too).
        MenuData.loader = object : MenuData.Loader {
            override fun loadNavigationMenu(): NavigationMenu? {
                if (apiRepository.menusResponse.value == null) apiRepository.restoreCachedContent()
                if (apiRepository.menusResponse.value == null) runBlocking { apiRepository.loadHomeContent() }
                return apiRepository.menusResponse.value?.let(NavigationMenuParser)
            }

            override fun loadUserMenu(): List<MenuLink> = apiRepository.userMenuResponse.value?.let(UserMenuParser::links).orEmpty()
        }
        // What the side menu's view model is made of: the site's menu and theme, and a link opener
        // that shows a link in the selected tab, or outside the app when it is external.
        loadKoinModules(module {
            single { NavigationMenuData(apiRepository.menusResponse.map { json -> json?.let(NavigationMenuParser) }) }
            single { NavigationThemeFlow(contentPipelineManager.siteConfig.map { it.content.theme }) }
            single {
                LinkOpener(
                    { url -> contentRepository.addContentRequestToPipelineAtCurrentIndex(WebContentRequest(url, null, WebContentRequest.Origin.MENU)) },
                    { url -> moduleContentViewModel.externalLinks.tryEmit(url) },
                )
            }
        })
    }

    fun getConnectivityMessageViewModel(): ConnectivityMessageViewModel = connectivityMessageViewModel

    fun getContentRepository(): ContentRepository = contentRepository

    fun getActivityResultCollector(): ActivityLifecycleMonitor = activityLifecycleMonitor

    fun getBackButtonHandler(): BackButtonHandler = backButtonHandler

    fun getModuleContentViewModel(): ContentViewModel = moduleContentViewModel

    /** Whether the on-screen keyboard is up, as ModuleActivity sends it. */
    fun getKeyboardVisibility(): FlowCollector<Boolean> = moduleContentViewModel.keyboardVisible

    fun getContentPipelineManager(): ContentPipelineManager = contentPipelineManager
}
