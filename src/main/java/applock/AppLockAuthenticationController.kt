package applock

import android.content.Context
import app.activity.ActivityLifecycleMonitor
import keystore.AppLockKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import site.AppLockState

/**
 * Follows the app lock through each login: the state is kept in [storage]; a lock that a login
 * leaves locked signs the user out ([signOut], then [onSignedOut]).
 */
@Suppress("UNUSED_PARAMETER")
class AppLockAuthenticationController(
    context: Context,
    scope: CoroutineScope,
    private val storage: AppLockStorage,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    keyStore: AppLockKeyStore,
    authentication: Flow<AppLockState?>,
    private val signOut: suspend (List<String>) -> Unit,
    private val onSignedOut: () -> Unit,
) {
    init {
        authentication.filterNotNull().onEach { state ->
            val wasUnlocked = storage.state?.isUnlocked == true
            storage.state = state
            if (wasUnlocked && !state.isUnlocked) {
                signOut(emptyList())
                onSignedOut()
            }
        }.launchIn(scope)
    }
}
