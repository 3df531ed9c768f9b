package app.kgourl

import android.net.Uri

/**
 * A link of the site, or of the app's own scheme. Its largs are the query parameters whose names
 * start with `_kgo`: they tell the app how to open the link (`_kgourl_type`,
 * `_kgourl_navigationparent`, `_kgologin_action`, ...).
 */
open class KgoUrl(uri: Uri, var title: String? = null) : AbstractKgoUrl(uri) {

    /** Every larg with each of its values, in the order they were added. */
    val recordLargs: Map<String, List<String>>
        get() = if (uri.isOpaque) emptyMap()
        else uri.queryParameterNames.filter { it.startsWith("_kgo") }.associateWith { uri.getQueryParameters(it) }

    /** The last value of each larg, or null when the link has none. */
    val largs: Map<String, String>?
        get() = recordLargs.mapValues { it.value.last() }.ifEmpty { null }

    /** A link of the app's own scheme opens a native screen, not a web page. */
    val isNative: Boolean
        get() = isKgoScheme()

    fun isExternal(): Boolean = largs?.get("_kgourl_type") == "external"

    fun addLarg(name: String, value: String) {
        uri = uri.buildUpon().appendQueryParameter(name, value).build()
    }

    /** This link with its larg [name] set to [value] alone. */
    fun withLarg(name: String, value: String): KgoUrl {
        val builder = uri.buildUpon().clearQuery()
        for (parameter in uri.queryParameterNames) {
            if (parameter != name) uri.getQueryParameters(parameter).forEach { builder.appendQueryParameter(parameter, it) }
        }
        return KgoUrl(builder.appendQueryParameter(name, value).build(), title)
    }

    fun hasQueryParameter(name: String): Boolean = !uri.isOpaque && uri.getQueryParameter(name) != null

    /** The module the link belongs to: its first path segment. */
    fun getName(): String = uri.pathSegments.firstOrNull() ?: ""

    /** Scheme and host of the link, or null for a link without a host. */
    fun getOriginUrl(): String? = uri.authority?.let { "${uri.scheme}://$it" }

    fun toAndroidUri(): Uri = uri

    override fun equals(other: Any?): Boolean = other is KgoUrl && other.uri == uri && other.title == title

    override fun hashCode(): Int = uri.hashCode() * 31 + (title?.hashCode() ?: 0)

    override fun toString(): String = uri.toString()
}
