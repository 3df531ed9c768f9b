/*
 * Resolves a binder for the state holder's current view model and binds it to the content view in
 * the given scope. The binder comes from a factory looked up by the view model's runtime class.
 * The outer invoke runs this lookup inside coroutineScope, so any failure from it is rethrown to
 * the caller.
 */
package app.content.viewmodel

import app.content.view.ContentView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class BindContentCoroutine(
	private val resolver: WebContentViewModelBinder,
	private val stateHolder: ContentViewModel,
	private val scope: CoroutineScope,
	private val contentView: ContentView,
) {
	class BindContentInnerCoroutine(
		private val resolver: WebContentViewModelBinder,
		private val stateHolder: ContentViewModel,
		private val scope: CoroutineScope,
		private val contentView: ContentView,
	) {
		suspend operator fun invoke() {
			val binderFactory = resolver.resolver.value
			val viewModel = stateHolder.viewModel
			val viewModelType = viewModel.javaClass
			// The key is the exact runtime class, not a supertype. If there is no entry for it,
			// the call throws an Exception naming both the class and the instance.
			val createBinder = binderFactory.factories[viewModelType] ?: throw Exception(
				"Unhandled ViewModel type: $viewModelType, actual ViewModel: $viewModel"
			)
			// Each invoke creates a new binder.
			createBinder().bind(scope, contentView, stateHolder.viewModel)
		}
	}

	suspend operator fun invoke() {
		coroutineScope {
			BindContentInnerCoroutine(resolver, stateHolder, scope, contentView)()
		}
	}
}
