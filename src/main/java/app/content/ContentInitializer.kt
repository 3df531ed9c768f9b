package app.content

import androidx.lifecycle.ViewModel
import app.content.viewmodel.ContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Joins the tab bar to the content repository: a picked tab is selected, a tab picked again
 * refreshes, and the bar follows the tab each snapshot selects and shows while there are tabs.
 */
class ContentInitializer(
    @JvmField val contentTabViewModel: ContentViewModel,
    val contentRepository: ContentRepository,
    val contentSource: ContentSource,
    @JvmField val coroutineScope: CoroutineScope,
) {
    /** Where the shown screen comes from. */
    class ContentSource(val screenViewModel: ScreenViewModel)

    /** The shown screen: the selected tab's page, null while it has none. */
    class ScreenViewModel(val activeScreen: StateFlow<ViewModel?>)

    fun initialize() {
        coroutineScope.launch { ContentIndexCollector(this@ContentInitializer).run() }
        coroutineScope.launch { ContentRefreshCollector(this@ContentInitializer).run() }
        @Suppress("UNCHECKED_CAST")
        contentRepository.snapshots.onEach(ContentInitializerCoroutine(this, null) as suspend (ContentSnapshot) -> Unit).launchIn(coroutineScope)
        @Suppress("UNCHECKED_CAST")
        ToolbarVisibilityFlow(contentRepository.snapshots).map { it > 0 }
            .onEach(ToolbarVisibilityCoroutine(contentTabViewModel.tabBar, null) as suspend (Boolean) -> Unit).launchIn(coroutineScope)
    }
}
