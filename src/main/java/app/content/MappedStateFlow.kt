package app.content

import androidx.lifecycle.q1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.WebViewHost
import app.content.viewmodel.WebViewViewModel

internal class MappedStateFlow(
    private val upstream: Flow<q1_2>
) : Flow<WebViewViewModel?> {
    override suspend fun collect(collector: FlowCollector<WebViewViewModel?>) {
        // Every upstream value produces exactly one downstream emission.
        upstream.collect(MappedStateCollector(collector))
    }

    class MappedStateCollector(
        private val downstream: FlowCollector<WebViewViewModel?>
    ) : FlowCollector<q1_2> {
        // Emits the host's view model, or null for any other value.
        override suspend fun emit(value: q1_2) {
            // A non-host value sends null rather than being skipped, so downstream can clear its
            // old view model.
            downstream.emit((value as? WebViewHost)?.viewModel)
        }
    }
}
