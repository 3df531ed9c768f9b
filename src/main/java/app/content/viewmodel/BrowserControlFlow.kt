/*
 * Maps every theme from the source flow to its controls theme. Collecting this flow collects the
 * source once, through a wrapping collector.
 */
package app.content.viewmodel

import theme.Theme
import theme.BrowserControlsTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrowserControlFlow(private val flow: Flow<Theme?>) : Flow<BrowserControlsTheme?> {
	class BrowserControlCollector(private val emitter: FlowCollector<BrowserControlsTheme?>) : FlowCollector<Theme?> {
		override suspend fun emit(value: Theme?) {
			// A null theme emits null rather than being skipped, so collectors still see the theme
			// cleared.
			emitter.emit(value?.controls)
		}
	}

	override suspend fun collect(collector: FlowCollector<BrowserControlsTheme?>) {
		flow.collect(BrowserControlCollector(collector))
	}
}
