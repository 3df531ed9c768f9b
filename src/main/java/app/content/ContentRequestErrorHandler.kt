package app.content

/**
 * handleContentRequest coroutine: pass the failure to the content request error handler.
 */
class ContentRequestErrorHandler(
    private val owner: ContentPipelineManager,
    private val error: Throwable
) {

    suspend fun run() {
        // The error is only forwarded; this class handles nothing itself.
        owner.contentRequestErrorHandler.handle(error, null)
    }
}
