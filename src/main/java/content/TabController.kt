package content

import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The tabs of the current site, and the way to show a request in one of them. */
@Suppress("UNUSED_PARAMETER")
class TabController(
    scope: CoroutineScope,
    siteState: Flow<*>,
    currentSite: Flow<*>,
    selectedIndexes: Flow<Int?>,
    switchTab: (Int?, ContentRequest) -> Unit,
)
