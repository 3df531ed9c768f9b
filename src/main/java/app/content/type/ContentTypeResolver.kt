package app.content.type

import android.net.Uri
import app.kgourl.KgoUrlCreator

/** How a link is shown: as a web page, or as a native screen of the app's own scheme. */
enum class ContentType { WEB, NATIVE }

/**
 * Tells how a link is to be shown: a link of the app's own scheme natively, any other as web
 * content, which the request handlers see first (a mailto: link goes to the mail app); null for a
 * blank link or one without a scheme.
 */
object ContentTypeResolver {
    fun resolve(url: String): ContentType? {
        val scheme = Uri.parse(url.trim()).scheme?.lowercase() ?: return null
        return if (scheme == KgoUrlCreator.scheme?.lowercase()) ContentType.NATIVE else ContentType.WEB
    }
}
