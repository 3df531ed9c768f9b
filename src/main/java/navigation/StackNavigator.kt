package navigation

import app.content.ContentRequest
import app.content.pipeline.TabContent
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import content.ContentPipeline
import content.MainContentController
import kotlinx.coroutines.CoroutineScope
import presenter.ContentPresenter
import stack.ContentStack
import stack.StackEvents

/**
 * Gives each tab of the content pipeline its content stack (made by [createContentStack]) and
 * hands a request opened in the pipeline to the request handlers of the selected tab's stack. A
 * page that no stack can show yet is left to the pipeline, which makes its first tab of it.
 */
@Suppress("UNUSED_PARAMETER")
class StackNavigator(
    scope: CoroutineScope,
    private val createContentStack: (Boolean, String) -> ContentStack,
    private val contentPipeline: () -> ContentPipeline,
    contentPresenter: () -> ContentPresenter,
    mainStackEvents: StackEvents,
    modalStackEvents: StackEvents,
    mainContentController: () -> MainContentController,
) : ContentRequestHandler {

    /** The content stack of [tab], made the first time it is asked for. */
    fun stackOf(tab: TabContent): ContentStack = synchronized(tab) {
        tab.contentStack ?: createContentStack(false, tab.config.tabId).also { stack ->
            stack.content = tab.content
            tab.contentStack = stack
        }
    }

    /** Opens [request] in the content pipeline: its handlers first, else on top of the selected tab. */
    suspend fun open(request: ContentRequest) = contentPipeline().open(request.kgoUrl, request)

    // Before the pipeline has a tab, its requests go to a stack that shows nothing itself.
    private val tabless by lazy { createContentStack(false, "main") }

    private fun selectedStack(): ContentStack = contentPipeline().snapshots.value.selected?.let(::stackOf) ?: tabless

    override fun canHandle(contentRequest: ContentRequest): Boolean = selectedStack().handlers.handler.canHandle(contentRequest)

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = selectedStack().handlers.handler.handle(contentRequest)
}
