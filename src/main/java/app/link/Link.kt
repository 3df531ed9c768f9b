package app.link

import app.kgourl.KgoUrl

/** Something a menu row opens: the site link it leads to. */
interface Link {
    val kgoUrl: KgoUrl
}
