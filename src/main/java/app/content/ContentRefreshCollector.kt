package app.content

import androidx.lifecycle.asFlow
import app.events.RefreshEvent
import app.content.viewmodel.ScrollToTopCoroutine
import app.content.viewmodel.WebViewViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filterNotNull

/**
 * Content Initializer: collect refresh events.
 * Scrolls the web view to top when webViewEnabled is false, otherwise updates the
 * repository's active index with forceRefresh = true.
 */
class ContentRefreshCollector(private val owner: ContentInitializer) {

    suspend fun run() {
        val flowValue = owner.contentTabViewModel.refresh.asFlow()
        val adjustedFlow = flowValue.buffer(0)
        adjustedFlow.filterNotNull().collectLatest(
            ContentRefreshCollectorAction(owner)
        )
    }

    private class ContentRefreshCollectorAction(private val owner: ContentInitializer) : suspend (RefreshEvent) -> Unit {
        override suspend fun invoke(value: RefreshEvent) {
            with(owner) {
                val webViewModel = contentSource.screenViewModel.activeScreen.value as WebViewViewModel?
                if (webViewModel != null && webViewModel.webViewEnabled.value == false) {
                    val scrollToTop = ScrollToTopCoroutine(webViewModel, null)
                    // Launched in the view model's scope, so collectLatest cancelling this action
                    // leaves the scroll running.
                    webViewModel.scope.launch(block = scrollToTop)
                } else {
                    val indexValue: Int = value.index
                    val repository = contentRepository
                    // Refresh passes forceRefresh = true, unlike the active-index collector, which
                    // passes false.
                    val updateActiveIndex = UpdateActiveIndexJob(repository, indexValue, forceRefresh = true, null)
                    repository.scope.launch(block = updateActiveIndex)
                }
            }
        }
    }
}
