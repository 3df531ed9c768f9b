package binder

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The block of a callbackFlow that sends Unit for each click on view. The view's click listener
 * is removed when the flow's collector stops.
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null, and
 * callbackFlow runs the block in a coroutine of its own.
 */
class ClickProducer(
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Unit>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Unit>) {
        view.setOnClickListener { scope.trySend(Unit) }
        scope.awaitClose { view.setOnClickListener(null) }
    }
}
