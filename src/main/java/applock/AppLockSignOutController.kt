package applock

import app.activity.ActivityLifecycleMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Locks the app again each time it leaves the screen, so coming back asks to unlock it. */
class AppLockSignOutController(scope: CoroutineScope, activityLifecycleMonitor: ActivityLifecycleMonitor, storage: AppLockStorage) {
    init {
        activityLifecycleMonitor.activityState.filter { it == null }.onEach {
            storage.state = storage.state?.copy(isUnlocked = false)
        }.launchIn(scope)
    }
}
