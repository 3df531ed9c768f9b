package app.content

import androidx.lifecycle.LiveDataScope
import app.connectivity.ConnectivityState
import kotlin.coroutines.Continuation

/**
 * The block of the connected LiveData: true while the connection state is Connected, false while
 * it is not; no value while the state is still Waiting. A connection hides the busy box.
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null.
 */
class ConnectedStateCoroutine(
    private val viewModel: ConnectivityMessageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        viewModel.connectionState.collect { state ->
            if (state !is ConnectivityState.Waiting) {
                val connected = state is ConnectivityState.Connected
                if (connected) viewModel.isBusy.postValue(false)
                scope.emit(connected)
            }
        }
    }
}
