/*
 * Each invoke emits one Unit on the view model's scroll-to-top flow. The CoroutineScope argument
 * is ignored.
 */
package app.content.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ScrollToTopCoroutine(private val viewModel: WebViewViewModel) : suspend (CoroutineScope) -> Unit {
	@Suppress("UNUSED_PARAMETER")
	constructor(viewModel: WebViewViewModel, completion: Continuation<*>?) : this(viewModel)

	override suspend fun invoke(scope: CoroutineScope) = invoke()

	suspend operator fun invoke() {
		// The shared flow has no replay or buffer. This emit waits for current subscribers, and
		// the value is lost when there are none.
		viewModel.scrollToTopChannel.emit(Unit)
	}
}
