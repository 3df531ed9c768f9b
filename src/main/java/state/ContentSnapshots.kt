package state

import app.content.ContentRequest
import app.content.ContentSnapshot

object ContentSnapshots {
    /** The request the selected tab of [snapshot] shows: the top of its stack; null without a tab. */
    @JvmStatic
    fun requestOf(snapshot: ContentSnapshot): ContentRequest? = snapshot.selected?.host
}
