/*
 * Bridges the view model's active index LiveData into a flow and, for each non-null index that
 * differs from the previous one, starts an UpdateActiveIndexJob on the repository's own scope.
 */
package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.cancellable

/**
 * Content Initializer: collect the active index and update the repository with forceRefresh = false.
 */
class ContentIndexCollector(private val owner: ContentInitializer) {

    suspend fun run() {
        val flowValue = owner.contentTabViewModel.activeIndex.asFlow()
        val wrappedFlow = flowValue.filterNotNull()
        val transformedFlow = wrappedFlow.cancellable()
        // collectLatest may cancel the action when a newer index arrives, but a job already
        // launched on the repository scope keeps running.
        transformedFlow.distinctUntilChanged().collectLatest(
            ContentIndexCollectorAction(owner)
        )
    }

    private class ContentIndexCollectorAction(private val owner: ContentInitializer) : suspend (Int) -> Unit {
        override suspend fun invoke(value: Int) {
            with(owner) {
                val repository = contentRepository
                val updateActiveIndex = UpdateActiveIndexJob(repository, value, forceRefresh = false, null)
                repository.scope.launch(block = updateActiveIndex)
            }
        }
    }
}
