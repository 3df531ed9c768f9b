package menu

import android.app.Activity
import app.activity.ActivityLifecycleMonitor
import app.kgourl.KgoUrl
import bottomnav.BottomNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import theme.Theme

/** The side menu: opened and closed by its events, its links opened outside or in the content. */
@Suppress("UNUSED_PARAMETER")
class SideMenuController(
    scope: CoroutineScope,
    strings: Any,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    uiEvents: MutableSharedFlow<Any?>,
    bottomNavigation: BottomNavigation,
    theme: Flow<Theme>,
    openEvents: MutableSharedFlow<Any?>,
    closeEvents: MutableSharedFlow<Any?>,
    openExternal: (KgoUrl) -> Unit,
    openContent: (KgoUrl) -> Unit,
    awaitContent: suspend (String) -> Unit,
    activityResults: Flow<*>,
)
