package urlhandling

import android.content.Context
import app.kgourl.KgoUrl

/** Several link handlers as one: a link goes to the first of [handlers], in list order, that takes it. */
class CompositeUrlHandler(private val handlers: List<UrlHandler>) : UrlHandler {

    override fun handle(context: Context, url: KgoUrl): Boolean = handlers.any { it.handle(context, url) }
}
