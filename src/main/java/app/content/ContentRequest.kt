package app.content

import android.net.Uri
import api.ContentTitle
import app.content.source.ContentSource
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator

/**
 * A request to show content: the link to open, the title to show for it, the page it came from
 * and whether a web page asked for it. Request handlers take it, the content pipelines carry it,
 * and two requests with the same values are equal.
 */
open class ContentRequest(
    @JvmField val kgoUrl: KgoUrl,
    @JvmField val title: ContentTitle? = null,
    @JvmField val source: ContentSource = ContentSource(),
    @JvmField val fromWebView: Boolean = false,
) {

    /** A request for [url] as text; a relative link is taken against the site's base URL. */
    constructor(url: String, fromWebView: Boolean = false) : this(kgoUrlOf(url), fromWebView = fromWebView)

    /** The same kind of request with these values; a subclass keeps what it adds. */
    open fun copy(kgoUrl: KgoUrl, title: ContentTitle?, source: ContentSource, fromWebView: Boolean): ContentRequest =
        ContentRequest(kgoUrl, title, source, fromWebView)

    override fun equals(other: Any?): Boolean =
        other is ContentRequest && other.javaClass == javaClass && other.kgoUrl == kgoUrl &&
            other.title == title && other.source == source && other.fromWebView == fromWebView

    override fun hashCode(): Int =
        ((kgoUrl.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31 + source.hashCode()) * 31 + fromWebView.hashCode()

    override fun toString(): String =
        "${javaClass.simpleName}(kgoUrl=$kgoUrl, title=$title, source=$source, fromWebView=$fromWebView)"

    companion object {
        /**
         * Java form of Kotlin's `copy` with defaults: each set bit of [mask] keeps the value of
         * [request] instead of the argument (bit 0 [kgoUrl], 1 [source], 2 [title], 3 [fromWebView]).
         */
        @JvmStatic
        fun copy(request: ContentRequest, kgoUrl: KgoUrl?, source: ContentSource?, title: Any?, fromWebView: Any?, mask: Int): ContentRequest =
            request.copy(
                if (mask and 1 != 0 || kgoUrl == null) request.kgoUrl else kgoUrl,
                if (mask and 4 != 0) request.title else title as ContentTitle?,
                if (mask and 2 != 0 || source == null) request.source else source,
                if (mask and 8 != 0) request.fromWebView else (fromWebView as Boolean?) ?: request.fromWebView,
            )

        /** Resolved by [KgoUrlCreator] once it knows the site's base URL; taken as it is before that. */
        private fun kgoUrlOf(url: String): KgoUrl =
            (if (KgoUrlCreator.baseUri != null) KgoUrlCreator.create(url) else null) ?: KgoUrl(Uri.parse(url))
    }
}
