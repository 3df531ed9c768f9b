package app.content.viewmodel

import androidx.lifecycle.ViewModel
import app.binding.PageSelectionHandler
import databinding.TabbedContentViewBinding
import kotlin.coroutines.Continuation

/** Shows each selected page of the pager in [binding] through [owner]'s page selection handler. */
class TabbedSelectionCollector(
    private val binding: TabbedContentViewBinding,
    private val owner: MenuFooterBinder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ViewModel?) -> Unit {
    override suspend fun invoke(page: ViewModel?) {
        (owner.pageSelectionHandler.value as PageSelectionHandler).show(binding.root, page)
    }
}
