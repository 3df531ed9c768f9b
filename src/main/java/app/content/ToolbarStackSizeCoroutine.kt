package app.content

import flows.collectWith
import helpers.activeEntry
import kotlinx.coroutines.channels.ProducerScope

internal class ToolbarStackSizeCoroutine(
    private val owner: ContentInitializer
) {
    // Sends every stack size of the active entry of each content snapshot.
    suspend fun invoke(collector: ProducerScope<Int>) {
        // A snapshot with no active entry, config or stack size flow sends nothing. Each send
        // suspends until the channel takes the value.
        collectWith(owner.contentRepository.snapshots) { snapshot ->
            activeEntry(snapshot)?.config?.stackSizeFlow?.let { stackSizeFlow ->
                collectWith(stackSizeFlow) { stackSize ->
                    collector.send(stackSize)
                }
            }
        }
    }
}
