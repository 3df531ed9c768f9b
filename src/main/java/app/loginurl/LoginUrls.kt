package app.loginurl

import android.net.Uri
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator

/**
 * The rules of login links: links of the app's own scheme that carry `_kgologin_action`. An
 * internal login runs in the app's web view on the site; an external one (a link whose
 * `_kgourl_type` is "external") leaves the app.
 */
object LoginUrls {

    /** The query parameter that names the page to return to after the login. */
    const val REFERRER_PARAMETER = "_kgologin_referrer"

    @JvmStatic
    fun isInternalLogin(kgoUrl: KgoUrl): Boolean = !kgoUrl.isExternal()

    /**
     * The site page for the login link [kgoUrl]: its path and query taken against the site's
     * base URL, with the [referrer] page added when there is one.
     */
    @JvmStatic
    fun resolveLoginUrl(kgoUrl: KgoUrl, referrer: String?): String {
        val base = checkNotNull(KgoUrlCreator.baseUri) { "KgoUrlCreator.init() must be called before resolving a login URL" }
        val login = kgoUrl.toAndroidUri()
        val basePath = (base.encodedPath ?: "").trimEnd('/')
        val builder: Uri.Builder = base.buildUpon()
            .encodedPath(basePath + "/" + (login.encodedPath ?: "").trimStart('/'))
            .encodedQuery(login.encodedQuery)
            .fragment(null)
        if (referrer != null) {
            builder.appendQueryParameter(REFERRER_PARAMETER, referrer)
        }
        return builder.build().toString()
    }
}
