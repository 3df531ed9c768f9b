package content

import api.RequestQueue
import bottomnav.BottomNavigation
import communicate.CommunicateRequestFilter
import kotlinx.coroutines.CoroutineScope
import menu.SideMenuController
import permissions.PermissionRequester

/** What loading web content works with: the request queue, the screen's parts and the downloader. */
@Suppress("UNUSED_PARAMETER")
class WebContentLoader(
    scope: CoroutineScope,
    strings: Any,
    requestQueue: RequestQueue,
    bottomNavigation: BottomNavigation,
    sideMenuController: SideMenuController,
    permissionRequester: PermissionRequester,
    startDownload: (String) -> Unit,
    communicateRequestFilter: CommunicateRequestFilter,
)
