package pipeline

import app.content.ContentSnapshot
import app.content.pipeline.TabContent

/** Reads the content pipeline's state. */
object PipelineStates {

    /** The tab shown in [snapshot], or null when there is none. */
    fun currentEntry(snapshot: ContentSnapshot): TabContent? = snapshot.selected
}
