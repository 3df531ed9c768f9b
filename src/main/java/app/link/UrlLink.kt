package app.link

import app.kgourl.KgoUrl

/** A [Link] given as a URL of the site, resolved against the site's base URL. */
class UrlLink(override val kgoUrl: KgoUrl) : Link {
    /** The absolute URL. */
    fun getUrl(): String = kgoUrl.asString()

    override fun equals(other: Any?): Boolean = other is UrlLink && other.kgoUrl == kgoUrl

    override fun hashCode(): Int = kgoUrl.hashCode()

    override fun toString(): String = "UrlLink(${kgoUrl.asString()})"
}
