package app.sitecontent

/**
 * One entry of a login response: its [kind], the user [name] it carries, and its [value]. A login
 * step runs for each entry; PRIMARY and SECONDARY entries are also logged as logins.
 */
data class SiteContentEntry(
    @JvmField val kind: Type?,
    @JvmField val name: String?,
    @JvmField val value: Any?
) {
    /** The kind of login an entry stands for. */
    enum class Type { PRIMARY, SECONDARY }
}
