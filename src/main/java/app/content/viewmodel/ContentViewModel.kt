package app.content.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.RefreshEvent
import app.content.ContentRepository
import app.content.ContentRequest
import app.kgourl.KgoUrl
import app.sitecontent.MenuLink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import state.ContentSnapshots
import theme.NavbarTheme
import theme.SiteTheme
import theme.TabBarTheme
import toolbar.MenuItemViewModel
import toolbar.NavigationAction
import toolbar.NoNavigationAction
import toolbar.ToolbarState
import toolbar.BackNavigationAction
import toolbar.OpenDrawerNavigationAction
import toolbar.ToolbarViewModel

/**
 * The main screen's content: the site's tabs with the selected one, the screen's title and top
 * bar, the tabs' pages, the asks to open the side menu, whether the on-screen keyboard is up, and the links that open outside the app.
 */
class ContentViewModel(
    private val repository: ContentRepository,
    val tabs: Flow<List<MenuLink>>,
    siteTitle: Flow<String?>,
    navbarThemes: Flow<NavbarTheme?>,
    siteThemes: Flow<SiteTheme>,
    /** The tab bar's colours, as the site's theme gives them. */
    @JvmField val tabBarThemes: Flow<TabBarTheme>,
    /** Whether the site's home page shows the top bar (siteconfig's siteHomeHasNavigationBar), and that home's URL. */
    siteHomeHasTopBar: Flow<Boolean>,
    siteHome: Flow<String?>,
) : ViewModel() {

    /** The tabs' pages: a holder a tab, the selected one shown; the content pipeline manager fills it. */
    val pager = PagerViewModel(siteThemes)

    /** What the screen's content shows: the tabs' pages. */
    val viewModel: ViewModel get() = pager

    /** The tab the user picks; the content initializer selects it. */
    @JvmField
    val activeIndex = MutableLiveData<Int?>()

    /** A tab the user picks again while it is shown. */
    @JvmField
    val refresh = MutableLiveData<RefreshEvent?>()

    /** The tab bar, hidden while there are no tabs. */
    @JvmField
    val tabBar = ToolbarState()

    /** The tab shown, as the content initializer follows it. */
    @JvmField
    val currentIndex = MutableLiveData<Int>()

    /** The requests of the selected tab. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val shownRequests: Flow<List<ContentRequest>> = repository.snapshots.flatMapLatest { snapshot ->
        snapshot.selected?.content?.entries ?: flowOf(emptyList())
    }

    /**
     * The shown tab's browser controls, as InternalBrowserControlBinder binds them: back while its
     * stack holds more than its root, forward while a back can be undone, refresh and open outside
     * while it shows a page.
     */
    @JvmField val backState: StateFlow<Boolean> = shownRequests.map { it.size > 1 }.stateIn(repository.scope, SharingStarted.Lazily, false)
    @JvmField val forwardState: StateFlow<Boolean> = shownRequests.map { repository.snapshots.value.selected?.content?.canGoForward == true }
        .stateIn(repository.scope, SharingStarted.Lazily, false)
    @JvmField val refreshState: StateFlow<Boolean> = shownRequests.map { it.isNotEmpty() }.stateIn(repository.scope, SharingStarted.Lazily, false)
    @JvmField val externalState: StateFlow<Boolean> = refreshState

    /** A link the shown page asks for: the page itself is refreshed, another opens over it in the selected tab. */
    fun open(url: String) {
        val snapshot = repository.snapshots.value
        val shown = ContentSnapshots.requestOf(snapshot)
        val request = ContentRequest(url, fromWebView = true)
        repository.scope.launch {
            if (request.kgoUrl.toString() == shown?.kgoUrl?.toString()) {
                repository.updateActiveIndex(snapshot.selectedIndex, true, false)
            } else {
                repository.open(request.kgoUrl, request)
            }
        }
    }

    /** The shown request's title, else the site's. */
    val title: Flow<String?> = shownRequests.map { it.lastOrNull()?.title?.value }
        .combine(siteTitle) { shown, site -> shown?.takeIf { it.isNotEmpty() } ?: site }

    /** Each ask to open the side menu. */
    val drawerOpenings = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The image of the top bar, as the content initializer picks it for the shown tab. */
    val toolbarImage = MutableStateFlow<String?>(null)

    /** The size of the shown tab's stack, as the content initializer follows it. */
    val stackSize = MutableStateFlow(0)

    /** The top bar's items (the user's item), as the content initializer makes them. */
    val menuItems = MutableStateFlow<List<MenuItemViewModel>>(emptyList())

    /** The side menu's own navigation (none where the site's menus show no navigation), as the screen's binder follows it. */
    val menuNavigation = MutableStateFlow<NavigationAction?>(null)

    /**
     * The top bar: the title, the site's bar colours and image, the user's item, and back while the tab has more than its
     * root, else the side menu where the site shows one. It shows on every page but the site's home, and there when the
     * site says so.
     */
    val toolbar = ToolbarViewModel(
        title, navbarThemes,
        combine(siteHomeHasTopBar, siteHome, shownRequests) { homeHasTopBar, home, requests -> homeHasTopBar || requests.lastOrNull()?.kgoUrl?.toString() != home },
        menuItems, toolbarImage,
        stackSize.map {
            if (it > 1) BackNavigationAction { repository.handleBackButton() } else OpenDrawerNavigationAction { drawerOpenings.tryEmit(Unit) }
        },
        combine(stackSize, menuNavigation) { size, menu -> size > 1 || menu !== NoNavigationAction.NONE },
    )

    /** Fed by ModuleActivity's keyboard-visibility flow. */
    val keyboardVisible = MutableStateFlow(false)

    val externalLinks = MutableSharedFlow<KgoUrl>(extraBufferCapacity = 16)

    /** Shows the tab at [index]. */
    fun selectTab(index: Int) {
        activeIndex.value = index
    }

    /** Keeps the activity's title on the shown request's title, else the site's. */
    suspend fun observeNavigation(activity: Activity) {
        title.collect { title -> if (title != null) activity.title = title }
    }

    /** Opens each external link in the app that handles it. */
    suspend fun observeExternalLinks(activity: Activity) {
        externalLinks.collect { url ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
        }
    }
}
