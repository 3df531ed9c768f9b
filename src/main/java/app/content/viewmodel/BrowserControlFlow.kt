package app.content.viewmodel

import theme.Theme as BrowserConfig
import theme.BrowserControlsTheme as BrowserControls
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrowserControlFlow(private val flow: Flow<BrowserConfig?>) : Flow<BrowserControls?> {
	class BrowserControlCollector(private val emitter: FlowCollector<BrowserControls?>) : FlowCollector<BrowserConfig?> {
		override suspend fun emit(value: BrowserConfig?) {
			// A null config is passed on as null controls rather than skipped, so collectors also
			// see the controls being cleared.
			emitter.emit(value?.controls)
		}
	}

	override suspend fun collect(collector: FlowCollector<BrowserControls?>) {
		flow.collect(BrowserControlCollector(collector))
	}
}
