/*
 * show launches stackNavigator.open in scope, so the caller returns at once and the request opens
 * later in the content pipeline. Of the constructor arguments, only the scope and the stack
 * navigator are kept.
 */
package presenter

import android.app.Activity
import app.content.ContentRequest
import content.WebContentLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import navigation.StackNavigator
import permissions.PermissionRequester
import stack.StackEvents

/** Shows content: a request it is given opens in the content pipeline, through [stackNavigator]. */
@Suppress("UNUSED_PARAMETER")
class ContentPresenter(
    private val scope: CoroutineScope,
    contentTabs: ContentTabs,
    siteConfig: Flow<*>,
    permissionRequester: PermissionRequester,
    activity: suspend () -> Activity,
    private val stackNavigator: StackNavigator,
    webContentLoader: WebContentLoader,
    stackEvents: StackEvents,
) {
    fun show(request: ContentRequest) {
        // Each call starts its own coroutine. show returns nothing and does not wait for the
        // request to open.
        scope.launch { stackNavigator.open(request) }
    }
}
