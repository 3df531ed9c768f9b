package app.login

import app.sitecontent.SiteContentEntry

/** Keeps the login entries in memory, for as long as the app runs. */
object DefaultLoginResultDataPersistor : LoginResultDataPersistor {

    private val entries = HashMap<SiteContentEntry.Type?, SiteContentEntry>()

    @Synchronized
    override fun persist(entry: SiteContentEntry) {
        entries[entry.kind] = entry
    }

    @Synchronized
    override fun get(kind: SiteContentEntry.Type?): SiteContentEntry? = entries[kind]
}
