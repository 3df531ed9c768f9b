package app.content

import app.content.type.ContentType
import app.content.web.WebRequestContext

/** A request that a page screen hands on to be opened, with how it is to be shown. */
class ContentPushRequest(
    @JvmField val contentType: ContentType,
    @JvmField val request: ContentRequest,
    @JvmField val stackManipulation: ContentStackManipulation,
    @JvmField val context: WebRequestContext,
)
