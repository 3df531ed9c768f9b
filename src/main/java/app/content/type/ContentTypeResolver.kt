package app.content.type

import android.net.Uri
import app.kgourl.KgoUrlCreator

/** How a link is shown: as a web page, or as a native screen of the app's own scheme. */
enum class ContentType { WEB, NATIVE }

/** Tells how a link is to be shown, or null for one the app cannot show (mailto:, tel:, blank). */
object ContentTypeResolver {
    fun resolve(url: String): ContentType? {
        val scheme = Uri.parse(url.trim()).scheme?.lowercase() ?: return null
        return when {
            scheme == "http" || scheme == "https" -> ContentType.WEB
            scheme == KgoUrlCreator.scheme?.lowercase() -> ContentType.NATIVE
            else -> null
        }
    }
}
