package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Collects [flow] into [onEach] for at most [timeout] milliseconds. When time runs out first,
 * collection stops and [onTimeout] runs; a flow that ends in time just returns.
 */
suspend fun <T> collectWithTimeout(
    flow: Flow<T>,
    timeout: Long,
    onEach: suspend (T) -> Unit,
    onTimeout: suspend () -> Unit,
) {
    val finished = withTimeoutOrNull(timeout) {
        flow.collect { onEach(it) }
        true
    }
    if (finished == null) {
        onTimeout()
    }
}
