package app.content.viewmodel

class ScrollToTopCoroutine(private val viewModel: WebViewViewModel) {
	suspend operator fun invoke() {
		// Suspends until subscribers take the signal; with none, it is lost.
		viewModel.scrollToTopChannel.emit(Unit)
	}
}
