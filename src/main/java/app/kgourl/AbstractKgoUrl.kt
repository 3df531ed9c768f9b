package app.kgourl

import android.net.Uri

/** What every link answers before its kind is known: its scheme, path and text. */
abstract class AbstractKgoUrl(protected var uri: Uri) {

    /** True for a link in the app's own scheme ([KgoUrlCreator.scheme]). */
    fun isKgoScheme(): Boolean = uri.scheme != null && uri.scheme == KgoUrlCreator.scheme

    fun getPath(): String? = uri.path

    fun asString(): String = uri.toString()
}
