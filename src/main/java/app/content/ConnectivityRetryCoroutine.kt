package app.content

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A tap on the connectivity message: shows the busy box, hands a retry to whoever listens on
 * retrySignal, and hides the box once every listener has it.
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null.
 */
class ConnectivityRetryCoroutine(
    private val viewModel: ConnectivityMessageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isBusy.postValue(true)
        try {
            @Suppress("UNCHECKED_CAST")
            (viewModel.retrySignal as kotlinx.coroutines.flow.MutableSharedFlow<Unit>).emit(Unit)
        } finally {
            viewModel.isBusy.postValue(false)
        }
    }
}
