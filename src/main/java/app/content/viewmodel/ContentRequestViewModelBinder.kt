/*
 * Turns the content view model's LiveData of page states into a flow, and rebinds the one shared
 * container for each new state so that only the latest page's binding stays active.
 */
package app.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import app.databinding.WebViewContainerBinding
import binder.ViewModelBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewbinding.BinderFactory

/** Binds a tab's content: each page shown in it replaces the one before, bound by the binder registered for its screen. */
class ContentRequestViewModelBinder : ViewModelBinder {
    override fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) {
        binding as WebViewContainerBinding
        coroutineScope.launch {
            (viewModel as ContentRequestViewModel).resultLiveData.asFlow().collectLatest { state ->
                binding.webViewViewModelContainer.removeAllViews()
                // Both containers are emptied first, so views of the previous page never stay
                // beside the new one.
                binding.browserControl.removeAllViews()
                // The nested scope holds the page binding's coroutines. awaitCancellation keeps it
                // open until collectLatest cancels it for the next state, which also stops that
                // page's collectors.
                coroutineScope {
                    getKoin().get<BinderFactory>().factories.getValue(WebViewViewModel::class.java)()
                        .bind(this, binding, state.webViewViewModel)
                    awaitCancellation()
                }
            }
        }
    }
}
