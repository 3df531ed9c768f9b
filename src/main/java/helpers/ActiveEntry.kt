package helpers

import app.content.ContentSnapshot
import app.content.pipeline.TabContent

/** The tab [snapshot] selects, null when it selects none. */
fun activeEntry(snapshot: ContentSnapshot): TabContent? = snapshot.selected
