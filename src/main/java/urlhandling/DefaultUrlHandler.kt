package urlhandling

import android.content.Context
import android.content.Intent
import app.kgourl.KgoUrl

/** Opens a web link (http or https) in the browser. */
class DefaultUrlHandler : UrlHandler {

    override fun handle(context: Context, url: KgoUrl): Boolean =
        url.toAndroidUri().scheme in listOf("http", "https") && startUrlActivity(context, Intent.ACTION_VIEW, url.toAndroidUri())
}
