package app.dependencies

import app.kgourl.KgoUrl

/**
 * Opens a link chosen in the side menu (a menu link, the search, the footer) as the content of
 * the current tab, through [openContent] (the content pipeline). An external link ([KgoUrl.isExternal])
 * goes to [openExternal] instead, when one is given.
 */
class LinkOpener @JvmOverloads constructor(
    private val openContent: (KgoUrl) -> Unit,
    private val openExternal: ((KgoUrl) -> Unit)? = null
) : (KgoUrl) -> Unit {
    override fun invoke(url: KgoUrl) {
        val external = openExternal
        if (external != null && url.isExternal()) external(url) else openContent(url)
    }
}
