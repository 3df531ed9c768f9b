package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import app.databinding.WebViewContainerBinding
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import viewbinding.BinderFactory

/** Shows the selected tab's content in the tabbed content view, bound by the binder registered for it, until the call is cancelled. */
class PageSelectionHandler(private val binders: BinderFactory) {
    suspend fun show(container: ViewGroup, page: ViewModel?) {
        container.removeAllViews()
        if (page == null) return
        coroutineScope {
            val binding = WebViewContainerBinding.inflate(LayoutInflater.from(container.context), container, true)
            binders.factories.getValue(page.javaClass)().bind(this, binding, page)
            awaitCancellation()
        }
    }
}
