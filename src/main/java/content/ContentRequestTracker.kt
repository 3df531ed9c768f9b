package content

import app.content.ContentRequest

/** Gives each request put on a content stack an id, by which the stack tells when it shows it. */
class ContentRequestTracker {

    private val ids = HashMap<ContentRequest, String>()

    private var next = 0

    /** The id of [request], the same each time for an equal request. */
    fun track(request: ContentRequest): String = synchronized(ids) { ids.getOrPut(request) { "request-${next++}" } }
}
