package app.requesthandler

import app.content.ContentRequest

/**
 * Whether [this] is a request of the app's own scheme to [host] (`kgo://host/...`), and, when
 * [name] is given, to its path [name] (`kgo://host/name`).
 */
fun ContentRequest.isAppRequest(host: String, name: String? = null): Boolean {
    val uri = kgoUrl.toAndroidUri()
    return kgoUrl.isKgoScheme() && !uri.isOpaque && uri.host == host && (name == null || kgoUrl.getName() == name)
}

/** The value of the query parameter [name] of the request's link. */
fun ContentRequest.parameter(name: String): String? = kgoUrl.toAndroidUri().let { if (it.isOpaque) null else it.getQueryParameter(name) }

/** Whether the request's link is a web page (http or https). */
fun ContentRequest.isWebPage(): Boolean = kgoUrl.toAndroidUri().scheme in listOf("http", "https")

/** The `_kgourl_type` larg of the request's link, which tells how to open it. */
val ContentRequest.urlType: String? get() = kgoUrl.largs?.get("_kgourl_type")
