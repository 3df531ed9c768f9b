package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import app.content.viewmodel.BrowserControlViewModel
import app.databinding.WebViewContainerBinding
import databinding.SplashViewBinding
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import viewbinding.BinderFactory

/**
 * Shows the selected tab's content in the tabbed content view, bound by the binder registered for
 * it, until the call is cancelled; with no tab yet, the splash (its busy box) shows.
 */
class PageSelectionHandler(private val binders: BinderFactory) {
    suspend fun show(container: ViewGroup, page: ViewModel?) {
        container.removeAllViews()
        coroutineScope {
            val inflater = LayoutInflater.from(container.context)
            val content = page ?: BrowserControlViewModel()
            val binding = if (page == null) SplashViewBinding.inflate(inflater, container, true) else WebViewContainerBinding.inflate(inflater, container, true)
            binders.factories.getValue(content.javaClass)().bind(this, binding, content)
            awaitCancellation()
        }
    }
}
