package urlhandling

import android.content.Context
import app.kgourl.KgoUrl

/** Opens a link outside the app when it is one it takes. */
interface UrlHandler {

    /** Opens [url] from [context]; false when it does not take it. */
    fun handle(context: Context, url: KgoUrl): Boolean
}
