package location

import kotlinx.coroutines.flow.Flow
import util.collectWithTimeout

/** The platform path's name for [collectWithTimeout]. */
suspend fun <T> collectUntilTimeout(
    updates: Flow<T>,
    timeout: Long,
    onUpdate: suspend (T) -> Unit,
    onTimeout: suspend () -> Unit,
) = collectWithTimeout(updates, timeout, onUpdate, onTimeout)
