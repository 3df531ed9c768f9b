package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects flow in the calling coroutine, running action for each value; a new value cancels the
 * action still running for the one before, so an action may itself collect a flow that never ends.
 */
suspend fun <T> collectWith(flow: Flow<T>, action: suspend (T) -> Unit) {
    flow.collectLatest { action(it) }
}
