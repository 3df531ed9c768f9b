package app.login

import app.kgourl.KgoUrl

/** Knows the page a login was started from, to return to once the login is done. */
fun interface LoginReferrerRepository {
    /** The referrer page, or null when no login was started from a page. */
    fun getLoginReferrerUrl(): KgoUrl?
}
