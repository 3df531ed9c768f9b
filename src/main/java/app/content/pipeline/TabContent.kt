package app.content.pipeline

import app.content.Config
import api.ContentTitle
import app.content.ContentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import stack.ContentStack

/** A tab's content as the page handler of its requests names it. */
typealias ContentRequestPipeline = TabContent

/**
 * One tab of content: its configuration and the stack of requests opened in it, the root request
 * (titled as the tab's link) at the bottom.
 */
class TabContent(@JvmField val config: Config) {

    @JvmField
    val content = Stack(ContentRequest(config.rootKgoUrl, config.rootKgoUrl.title?.let(::ContentTitle)))

    init {
        config.stackSizeFlow = content.entries.map { it.size }
    }

    /** The request handlers' side of [content], once the stack navigator has made it. */
    @JvmField
    var contentStack: ContentStack? = null

    /** The request whose page the tab shows now, the top of its stack. */
    val host: ContentRequest get() = content.entries.value.last()

    /** The requests of a tab; [items] gives the one on top each time it changes. */
    class Stack(root: ContentRequest) {
        private val requests = MutableStateFlow(listOf(root))

        val entries: StateFlow<List<ContentRequest>> = requests

        val items: Flow<ContentRequest> = requests.map { it.last() }

        val size: Int get() = requests.value.size

        // The requests dropped by back, the last one first, until another is pushed.
        private val dropped = ArrayList<ContentRequest>()

        /** Whether [forward] has a request to open again. */
        val canGoForward: Boolean get() = dropped.isNotEmpty()

        fun push(request: ContentRequest) {
            dropped.clear()
            requests.value = requests.value + request
        }

        /** Drops the top request; the root stays. Tells whether one was dropped. */
        fun pop(): Boolean {
            val list = requests.value
            if (list.size < 2) return false
            dropped.add(list.last())
            requests.value = list.dropLast(1)
            return true
        }

        /** Opens again the request the last back dropped; false when there is none. */
        fun forward(): Boolean {
            val request = dropped.removeLastOrNull() ?: return false
            requests.value = requests.value + request
            return true
        }

        /** Back to the root request alone. */
        fun popToRoot() {
            dropped.clear()
            requests.value = listOf(requests.value.first())
        }
    }
}
