package app.content

import androidx.lifecycle.ViewModel
import api.SessionState
import app.content.viewmodel.ContentViewModel
import androidx.lifecycle.asFlow
import app.kgourl.KgoUrl
import app.sitecontent.ToolbarImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import usermenu.UserMenuPresenter
import api.Session
import api.UserMenuResponse
import badge.BadgeConfiguration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import toolbar.MenuItemViewModel

/**
 * Joins the tab bar to the content repository: a picked tab is selected, a tab picked again
 * refreshes, and the bar follows the tab each snapshot selects and shows while there are tabs.
 * The top bar offers back while the shown tab's stack holds more than its root, and shows the
 * shown tab's image: the site's images by tab when it gives them, else its one navbar image,
 * which is the first tab's. The top bar's user item comes from the site's user menu.
 */
class ContentInitializer(
    @JvmField val contentTabViewModel: ContentViewModel,
    val contentRepository: ContentRepository,
    val contentSource: ContentSource,
    @JvmField val coroutineScope: CoroutineScope,
    /** The site's images by tab (none is parsed yet) and its navbar image. */
    private val toolbarImages: Flow<ToolbarImageResult?>,
    private val navbarImages: Flow<String?>,
    /** The site's user menu, none while it gives none; the session it is for; and the badge of the user's item. */
    private val userMenus: Flow<UserMenuResponse?>,
    private val session: Session?,
    private val userBadges: Flow<BadgeConfiguration>,
) {
    /** What the site tells of the signed-in user, for the user item of the toolbar; no site's response here tells it. */
    @JvmField
    val sessionState = MutableStateFlow<SessionState?>(null)

    /** Shows the user menu that a tap on the user item opens. */
    @JvmField
    val userMenuPresenter = UserMenuPresenter(contentRepository)

    /** Where the shown screen comes from. */
    class ContentSource(val screenViewModel: ScreenViewModel)

    /** The shown screen: the selected tab's page, null while it has none. */
    class ScreenViewModel(val activeScreen: StateFlow<ViewModel?>)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun initialize() {
        coroutineScope.launch { ContentIndexCollector(this@ContentInitializer).run() }
        coroutineScope.launch { ContentRefreshCollector(this@ContentInitializer).run() }
        @Suppress("UNCHECKED_CAST")
        contentRepository.snapshots.onEach(ContentInitializerCoroutine(this, null) as suspend (ContentSnapshot) -> Unit).launchIn(coroutineScope)
        @Suppress("UNCHECKED_CAST")
        ToolbarVisibilityFlow(contentRepository.snapshots).map { it > 0 }
            .onEach(ToolbarVisibilityCoroutine(contentTabViewModel.tabBar, null) as suspend (Boolean) -> Unit).launchIn(coroutineScope)
        @Suppress("UNCHECKED_CAST")
        val toolbarImageUrls = combine(toolbarImages, navbarImages.filterNotNull(), ToolbarImageUrlsCoroutine(3, null) as suspend (ToolbarImageResult?, String) -> List<KgoUrl?>)
        @Suppress("UNCHECKED_CAST")
        val toolbarImage = combine(contentTabViewModel.currentIndex.asFlow(), toolbarImageUrls, ToolbarImageCoroutine(3, null) as suspend (Int, List<KgoUrl?>) -> KgoUrl?)
        channelFlow { ToolbarStackSizeCoroutine(this@ContentInitializer).invoke(this) }
            .onEach { contentTabViewModel.stackSize.value = it }.launchIn(coroutineScope)
        toolbarImage.onEach { contentTabViewModel.toolbarImage.value = it?.toString() }.launchIn(coroutineScope)
        @Suppress("UNCHECKED_CAST")
        val userItem = InitializeUserMenuContent(this, null) as suspend (UserMenuResponse, Session?, BadgeConfiguration) -> MenuItemViewModel
        userMenus.flatMapLatest { menu ->
            if (menu == null) flowOf(emptyList()) else combine(flowOf(menu), flowOf(session), userBadges, userItem).map { listOf(it) }
        }.onEach { contentTabViewModel.menuItems.value = it }.launchIn(coroutineScope)
    }
}
