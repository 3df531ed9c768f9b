package content

import app.content.ContentRepository

/** The content pipeline: the tabs and the stack of requests in each (the content repository). */
typealias ContentPipeline = ContentRepository
