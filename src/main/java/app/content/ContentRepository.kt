package app.content

import app.content.data.CachedPageUpdate
import app.content.pipeline.TabContent
import app.kgourl.KgoUrl
import app.requesthandler.ContentRequestHandler
import content.NavigationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pipeline.PipelineState

/**
 * The tabs of content and the stack of requests in each. A snapshot sent on [refreshRequests]
 * replaces the tabs; [open] puts a request on top of the selected tab.
 */
class ContentRepository(
    @JvmField val scope: CoroutineScope,
    private val handler: ContentRequestHandler? = null,
) : NavigationHandler {

    private val state = MutableStateFlow(ContentSnapshot(emptyList(), -1))

    val snapshots: StateFlow<ContentSnapshot> = state

    val pipelineState = PipelineState(snapshots)

    /** The requests added to the pipeline, as they are added. */
    val contentRequests = MutableSharedFlow<ContentRequest>(extraBufferCapacity = 16)

    /** Opens [request] in the selected tab, in the pipeline's scope. */
    fun addContentRequestToPipelineAtCurrentIndex(request: ContentRequest) {
        contentRequests.tryEmit(request)
        scope.launch { open(request.kgoUrl, request) }
    }

    val refreshRequests = MutableSharedFlow<ContentSnapshot>(extraBufferCapacity = 16)

    /** The page a tab shows, each time a request leaves it in place; its web view model is then no longer busy. */
    val cachedPageUpdates = MutableSharedFlow<CachedPageUpdate>(extraBufferCapacity = 16)

    init {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            refreshRequests.collect { state.value = it }
        }
    }

    /**
     * Opens [request] in the selected tab, unless it is already on top there or [handler] takes it. Without any tab, a
     * first tab is made with [url] as its root.
     */
    suspend fun open(url: KgoUrl, request: ContentRequest) {
        if (handler != null && handler.canHandle(request)) {
            val shown = state.value.selected?.host
            handler.handle(request)
            // Taken in place (mail, a call, a bridge call, a download): the page shown stays, as its update tells it.
            if (shown != null && shown == state.value.selected?.host) {
                val url = shown.kgoUrl.toString()
                cachedPageUpdates.tryEmit(CachedPageUpdate(CachedPageUpdate.Key(url, null), CachedPageUpdate.Page(url)))
            }
            return
        }
        val snapshot = state.value
        val tab = snapshot.selected
        if (tab == null) {
            state.value = ContentSnapshot(snapshot.items + TabContent(Config("", url)), snapshot.items.size)
            return
        }
        if (tab.content.entries.value.last() != request) tab.content.push(request)
    }

    /**
     * Selects the tab at [index] (an index out of range is ignored). [popToRoot] takes the tab back
     * to its root request first; [forceRefresh] makes a new snapshot so every tab loads again.
     */
    suspend fun updateActiveIndex(index: Int, forceRefresh: Boolean, popToRoot: Boolean) {
        val snapshot = state.value
        if (index !in snapshot.items.indices) return
        if (popToRoot) snapshot.items[index].content.popToRoot()
        if (forceRefresh) {
            state.value = ContentSnapshot(snapshot.items, index)
        } else {
            state.value = snapshot.copy(selectedIndex = index)
        }
    }

    /** Back takes the selected tab to its previous request; false when it is at its root. */
    override fun handleBackButton(): Boolean {
        val snapshot = state.value
        return snapshot.selected?.content?.pop() ?: false
    }
}
