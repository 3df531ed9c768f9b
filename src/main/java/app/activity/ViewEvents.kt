/*
 * Wraps a layout-pass reaction as a coroutine block that reads the view's root insets and sends
 * the keyboard's visibility into a producer scope.
 */
package app.activity

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/** What a view's layout passes send. */
class ViewEvents {

    /** After a layout pass: sends whether the on-screen keyboard is shown over [view]. */
    class LayoutChangeCoroutine(
        private val events: ProducerScope<Any?>,
        private val view: View,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

        @Suppress("UNCHECKED_CAST")
        override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
            (this::run as Function1<Continuation<Unit>, Any?>).invoke(continuation)

        private suspend fun run() {
            // Root insets are null while the view is not attached. The comparison with true then
            // sends false instead of failing.
            val insets = ViewCompat.getRootWindowInsets(view)
            events.send(insets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
        }
    }
}
