package webhandlers

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import presenter.ContentPresenter
import stack.ContentStack

/**
 * Takes a link whose navigation parent (`_kgourl_navigationparent`) is a tab's index and shows it
 * in that tab with [switchTab], as the content of the then current tab.
 */
@Suppress("UNUSED_PARAMETER")
class StackContentRequestHandler(
    contentStack: ContentStack,
    contentPresenter: () -> ContentPresenter,
    private val switchTab: (Int?, ContentRequest) -> Unit,
) : ContentRequestHandler {

    private fun tabIndex(contentRequest: ContentRequest): Int? = contentRequest.kgoUrl.largs?.get(PARENT)?.toIntOrNull()

    override fun canHandle(contentRequest: ContentRequest): Boolean = tabIndex(contentRequest) != null

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        val url = contentRequest.kgoUrl.withLarg(PARENT, "current")
        switchTab(tabIndex(contentRequest), ContentRequest.copy(contentRequest, url, null, null, null, 0b1110))
        return ContentRequestResult.Handled
    }

    companion object {
        const val PARENT = "_kgourl_navigationparent"
    }
}
