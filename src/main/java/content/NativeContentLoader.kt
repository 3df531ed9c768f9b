package content

import app.activity.ActivityLifecycleMonitor
import app.content.ContentRequest
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import menu.MenuItems
import permissions.PermissionRequester
import stack.StackEvents

/**
 * Loads the content the app shows with its own screens rather than as web pages. The app has no
 * such screen of its own, so it holds no content to go back in.
 */
@Suppress("UNUSED_PARAMETER")
class NativeContentLoader(
    scope: CoroutineScope,
    contentRequests: Flow<ContentRequest>,
    menuItems: MenuItems,
    startUrl: () -> KgoUrl,
    isConnected: Any?,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    webContentLoader: WebContentLoader,
    permissionRequester: PermissionRequester,
    stackEvents: StackEvents,
) : NavigationHandler {

    override fun handleBackButton(): Boolean = false
}
