/*
 * Calls updateActiveIndex on the repository with the stored index and forceRefresh, and false as
 * the third argument. It can be used as a suspend (CoroutineScope) -> Unit, and it ignores the
 * scope; the extra constructor drops its continuation.
 */
package app.content

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class UpdateActiveIndexJob(
    private val owner: ContentRepository,
    private val index: Int,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: ContentRepository, index: Int, forceRefresh: Boolean, completion: Continuation<*>?) : this(owner, index, forceRefresh)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        owner.updateActiveIndex(index, forceRefresh, false)
    }
}
