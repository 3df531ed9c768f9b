package app.login

import app.sitecontent.SiteContentEntry

/** Keeps what the login responses tell, for the rest of the app to read. */
interface LoginResultDataPersistor {

    /** Keeps [entry], in place of an earlier one of its kind. */
    fun persist(entry: SiteContentEntry)

    /** The last entry kept of [kind], or null. */
    fun get(kind: SiteContentEntry.Type?): SiteContentEntry?
}
