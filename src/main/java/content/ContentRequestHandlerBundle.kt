package content

import app.requesthandler.ContentRequestHandler

/** The request handlers of one content stack and the tracker they share. */
class ContentRequestHandlerBundle(
    @JvmField val handler: ContentRequestHandler,
    @JvmField val tracker: ContentRequestTracker,
)
