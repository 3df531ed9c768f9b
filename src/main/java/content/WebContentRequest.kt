package content

import api.ContentTitle
import app.content.ContentRequest
import app.content.source.ContentSource
import app.kgourl.KgoUrl

/**
 * A request to open a link, with the place in the app it was opened from ([origin]; null when
 * that place is not one the app tells apart).
 */
class WebContentRequest(
    kgoUrl: KgoUrl,
    title: ContentTitle?,
    @JvmField val origin: Origin? = null,
    source: ContentSource = ContentSource(),
    fromWebView: Boolean = false,
) : ContentRequest(kgoUrl, title, source, fromWebView) {

    /** Where in the app a link was opened. */
    enum class Origin {
        /** The navigation menu. */
        MENU,
    }

    override fun copy(kgoUrl: KgoUrl, title: ContentTitle?, source: ContentSource, fromWebView: Boolean): ContentRequest =
        WebContentRequest(kgoUrl, title, origin, source, fromWebView)

    override fun equals(other: Any?): Boolean = super.equals(other) && (other as WebContentRequest).origin == origin

    override fun hashCode(): Int = super.hashCode() * 31 + (origin?.hashCode() ?: 0)

    override fun toString(): String = super.toString().dropLast(1) + ", origin=$origin)"
}
