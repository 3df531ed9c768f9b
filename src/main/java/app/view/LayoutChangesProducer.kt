package app.view

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The block of a callbackFlow that sends Unit each time view is laid out anew (its bounds
 * change). The listener is removed when the flow's collector stops.
 *
 * completion is not used: callers pass null.
 */
class LayoutChangesProducer(
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Unit>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Unit>) {
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> scope.trySend(Unit) }
        view.addOnLayoutChangeListener(listener)
        scope.awaitClose { view.removeOnLayoutChangeListener(listener) }
    }
}
