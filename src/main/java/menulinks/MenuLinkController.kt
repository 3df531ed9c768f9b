package menulinks

import android.app.Activity
import app.kgourl.KgoUrl
import content.ContentPipeline
import content.MainContentController
import kotlinx.coroutines.CoroutineScope

/** The menu links of the side menu, each opened with [onClickMenuLink]. */
@Suppress("UNUSED_PARAMETER")
class MenuLinkController(
    scope: CoroutineScope,
    strings: Any,
    activity: suspend () -> Activity,
    @JvmField val onClickMenuLink: (KgoUrl) -> Unit,
    contentPipeline: () -> ContentPipeline,
    mainContentController: () -> MainContentController,
)
