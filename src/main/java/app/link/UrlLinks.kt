package app.link

import app.kgourl.KgoUrlCreator

class UrlLinks {
    companion object {
        /** The link for [url], or null when it is blank or not a URL. */
        @JvmStatic
        fun fromUrl(url: String): UrlLink? = KgoUrlCreator.create(url)?.let { UrlLink(it) }
    }
}
