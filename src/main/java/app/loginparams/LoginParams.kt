package app.loginparams

import app.kgourl.KgoUrl

/**
 * What a login page hands back to the app: the [parameters] of its app-scheme link, and the page
 * the login was started from ([referrerUrl]), to return to once it is done.
 */
data class LoginParams(
    @JvmField val parameters: Map<String, String>,
    @JvmField val referrerUrl: KgoUrl?
) {
    companion object {
        /** The params of a login link; the app's own `_kgo` link arguments are not login params. */
        fun create(parameters: Map<String, String>, referrerUrl: KgoUrl?): LoginParams =
            LoginParams(parameters.filterKeys { !it.startsWith("_kgo") }, referrerUrl)
    }
}
