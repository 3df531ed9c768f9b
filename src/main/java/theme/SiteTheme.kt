package theme

import java.lang.ref.WeakReference

/**
 * The site's background colour, as the screens that only paint a background read it. Screens that
 * follow the theme register a [Listener] in [listeners]; the list holds weak references, so it does
 * not keep a screen alive.
 */
data class SiteTheme(@JvmField val backgroundColor: Int) {

    /** The background colour of [theme]. */
    constructor(theme: Theme) : this(theme.bodyBackground)

    /** A screen told when the site theme changes. */
    fun interface Listener {
        fun onSiteThemeUpdated()
    }

    companion object {
        @JvmField
        val listeners = ArrayList<WeakReference<Listener>>()
    }
}
