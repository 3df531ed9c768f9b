package app.content

import app.content.source.ContentSource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import toolbar.SearchToolbar

/** Shows the query of the page [source] names in [searchBar], on the main thread its caller gives. */
internal class SearchQueryTask(
    private val searchBar: SearchToolbar,
    private val source: ContentSource,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    constructor(searchBar: SearchToolbar, source: ContentSource, completion: Continuation<*>?) : this(searchBar, source)

    override suspend fun invoke(scope: CoroutineScope) {
        searchBar.setQuery(searchBar.queryState.value, false)
    }
}
