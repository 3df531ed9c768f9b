/*
 * Keeps the connectivity message clear of the bottom system bars by setting its root view's bottom
 * margin from the root window insets after each layout pass.
 */
package app.content

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding.ConnectivityMessageBinding
import kotlin.coroutines.Continuation

internal class ConnectivityMessageMarginJob(private val binding: ConnectivityMessageBinding, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (Unit) -> Unit {
    /** After a layout pass: the message keeps clear of the system bars at the bottom. */
    override suspend fun invoke(layoutPass: Unit) {
        val insets = ViewCompat.getRootWindowInsets(binding.root)
        // Insets are null while the view is not attached to a window, so the bottom inset falls
        // back to 0; a 48 px navigation bar passes 48.
        invoke(ConnectivityMessage(insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0))
    }

    suspend operator fun invoke(value: ConnectivityMessage) {
        binding.root.apply {
            // The cast throws if the parent gives the root non-margin layout params; assigning
            // layoutParams back requests a new layout.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = value.margin
            layoutParams = params
        }
    }
}
