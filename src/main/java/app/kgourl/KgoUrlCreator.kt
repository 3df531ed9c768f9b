package app.kgourl

import android.net.Uri
import java.net.URI

/** Makes [KgoUrl]s from text: absolute links as they are, relative ones against the site's base URL. */
object KgoUrlCreator {

    @JvmStatic
    var baseUri: Uri? = null
        private set

    @JvmStatic
    var scheme: String? = null
        private set

    /** Sets the site's base URL and the app's own URL scheme; [create] needs both. */
    @JvmStatic
    fun init(baseUri: Uri, scheme: String) {
        this.baseUri = baseUri
        this.scheme = scheme
    }

    /** The link for [url], or null when it is blank or not a URL. */
    @JvmStatic
    fun create(url: String): KgoUrl? {
        val base = checkNotNull(baseUri) { "KgoUrlCreator.init() must be called before calling create()" }
        if (url.isBlank()) return null
        return try {
            KgoUrl(Uri.parse(URI(base.toString()).resolve(url.trim()).toString()))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
