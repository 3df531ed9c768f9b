/*
 * handle turns a plugin result's url into a KgoUrl and has the content presenter show it as an
 * untitled web content request. A result without a url is dropped.
 */
package plugins

import app.kgourl.KgoUrlCreator
import content.MainContentController
import content.WebContentRequest
import kotlinx.coroutines.CoroutineScope
import presenter.ContentPresenter

/** Shows the link of each plugin result with the content presenter. */
@Suppress("UNUSED_PARAMETER")
class PluginResultHandler(
    @JvmField val scope: CoroutineScope,
    private val contentPresenter: () -> ContentPresenter,
    mainContentController: () -> MainContentController,
) {
    fun handle(result: PluginResult) {
        val url = result.url?.let(KgoUrlCreator::create) ?: return
        // The presenter is fetched through its function on each call, not held.
        contentPresenter().show(WebContentRequest(url, null))
    }
}
