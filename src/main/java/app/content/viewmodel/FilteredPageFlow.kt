/*
 * Collecting this flow collects the source through a fresh filtering collector. The site URL is
 * read from the view model on every update.
 */
package app.content.viewmodel

import app.content.data.CachedPageUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the cached page updates that belong to the view model's site URL.
 */
class FilteredPageFlow(private val flow: Flow<CachedPageUpdate>, private val viewModel: WebViewViewModel) : Flow<CachedPageUpdate> {
	class FilteredPageCollector(private val emitter: FlowCollector<CachedPageUpdate>, private val viewModel: WebViewViewModel) : FlowCollector<CachedPageUpdate> {
		override suspend fun emit(value: CachedPageUpdate) {
			val url = value.key.url
			// Either match is enough. An update whose url differs but whose baseUrl equals the
			// site URL passes. An update matching neither is dropped without a trace.
			if (url == viewModel.siteConfig.url || value.key.baseUrl == viewModel.siteConfig.url) {
				emitter.emit(value)
			}
		}
	}

	override suspend fun collect(collector: FlowCollector<CachedPageUpdate>) {
		flow.collect(FilteredPageCollector(collector, viewModel))
	}
}
