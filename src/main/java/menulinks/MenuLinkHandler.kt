package menulinks

import app.content.ContentRequest
import app.kgourl.KgoUrl
import content.WebContentRequest

/**
 * What a tap on a menu link does, by the link's navigation parent: "current" adds it to the
 * selected tab, "modal" shows it with [showModal], any other with [show].
 */
class MenuLinkHandler(
    private val show: (ContentRequest) -> Unit,
    private val showModal: (ContentRequest) -> Unit,
    private val addToPipeline: (ContentRequest) -> Unit,
) {
    fun onClickMenuLink(url: KgoUrl) {
        val request = WebContentRequest(url, null, WebContentRequest.Origin.MENU)
        when (url.largs?.get("_kgourl_navigationparent")) {
            "current" -> addToPipeline(request)
            "modal" -> showModal(request)
            else -> show(request)
        }
    }
}
