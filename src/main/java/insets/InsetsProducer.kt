package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The block of a callbackFlow that sends the system bar insets of view (status bar, navigation
 * bar) each time the window insets reach it; binders pad their views with them in edge-to-edge
 * layouts. The listener is removed when the flow's collector stops.
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null.
 */
class InsetsProducer(
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Insets>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Insets>) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            scope.trySend(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
            windowInsets
        }
        // Insets are dispatched again so that a view already attached gets its current ones.
        ViewCompat.requestApplyInsets(view)
        scope.awaitClose { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
    }
}
