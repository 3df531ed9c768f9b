package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.content.viewmodel.WebViewViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart

/** The selected page of the pager as a view model, or null while there is none. */
object SelectedPageMapper : (Any?) -> ViewModel? {
    override fun invoke(page: Any?): ViewModel? = page as? ViewModel
}

/**
 * The web page the selected tab shows, each time the tab or its page changes; null while the tab
 * shows none yet.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContentTitleFlow(pages: Flow<ViewModel?>) : Flow<WebViewViewModel?> by MappedStateFlow(
    pages.filterNotNull().flatMapLatest { page ->
        // The page's screen each time it changes; until it has one, the page itself, which hosts no web view.
        @Suppress("UNCHECKED_CAST")
        (ContentViewModelProvider.INSTANCE.invoke(page) as LiveData<out ViewModel>).asFlow().onStart { emit(page) }
    }
)
