package app.content.web

import app.content.ContentRequest
import app.content.page.PageInfo
import app.content.page.PageState
import app.content.viewmodel.ContentRequestState
import app.content.viewmodel.PipelineLoadCallbacks
import app.content.viewmodel.WebViewRequestHandler

/** The state of a page as it loads: it shows the request its tab is on, under that request's link and title. */
class ContentLoadHandler(
    host: ContentRequest,
    @JvmField val requestHandler: WebViewRequestHandler,
    @JvmField val contentState: ContentRequestState,
    @JvmField val loadCallbacks: PipelineLoadCallbacks,
) : PageState {
    override val info = PageInfo(host.kgoUrl.toString(), host.title?.value)
}
