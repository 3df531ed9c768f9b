/*
 * Maps each upstream view model to the web view model of a web view host, or to null, so
 * downstream gets exactly one value per upstream value.
 */
package app.content

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.WebViewHost
import app.content.viewmodel.WebViewViewModel

internal class MappedStateFlow(
    private val upstream: Flow<ViewModel>
) : Flow<WebViewViewModel?> {
    override suspend fun collect(collector: FlowCollector<WebViewViewModel?>) {
        upstream.collect(MappedStateCollector(collector))
    }

    class MappedStateCollector(
        private val downstream: FlowCollector<WebViewViewModel?>
    ) : FlowCollector<ViewModel> {
        // Emits the host's view model, or null for any other value.
        override suspend fun emit(value: ViewModel) {
            // The soft cast yields null rather than throwing for non-hosts.
            downstream.emit((value as? WebViewHost)?.viewModel)
        }
    }
}
