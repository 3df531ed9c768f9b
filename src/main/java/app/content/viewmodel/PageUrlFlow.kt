/*
 * Turns cached page updates into their page URLs, one string per update. It does no filtering or
 * de-duplication.
 */
package app.content.viewmodel

import app.content.data.CachedPageUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageUrlFlow(private val flow: Flow<CachedPageUpdate>) : Flow<String> {
	class PageUrlCollector(private val emitter: FlowCollector<String>) : FlowCollector<CachedPageUpdate> {
		override suspend fun emit(value: CachedPageUpdate) {
			emitter.emit(value.page.url)
		}
	}

	override suspend fun collect(collector: FlowCollector<String>) {
		flow.collect(PageUrlCollector(collector))
	}
}
