package app.contentresult

import app.content.ContentRequest

/** What a request handler did with a content request. */
abstract class ContentRequestResult {

    /** The request was taken. */
    object Handled : ContentRequestResult() {
        override fun toString(): String = "Handled"
    }

    /** The request was dropped, for [reason]. */
    data class Ignored(val contentRequest: ContentRequest, val reason: ContentIgnoreReason) : ContentRequestResult()
}
