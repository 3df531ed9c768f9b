package flows

import kotlinx.coroutines.flow.Flow

/** Collects flow in the calling coroutine, running action for each value in turn. */
suspend fun <T> collectWith(flow: Flow<T>, action: suspend (T) -> Unit) {
    flow.collect { action(it) }
}
