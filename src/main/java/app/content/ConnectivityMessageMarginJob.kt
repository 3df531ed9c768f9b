package app.content

import android.view.ViewGroup
import app.databinding.ConnectivityMessageBinding

internal class ConnectivityMessageMarginJob(private val binding: ConnectivityMessageBinding) {
    suspend operator fun invoke(value: ConnectivityMessage) {
        binding.root.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin += value.margin
            // Reassigning layoutParams requests a new layout; mutating the params alone does not.
            layoutParams = params
        }
    }
}
