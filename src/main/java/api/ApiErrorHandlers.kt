package api

/**
 * What the app does when a request to the server fails: [onNoConnection] when the server cannot
 * be reached, [onStopLoading] whenever a request ends without a response to show.
 */
class ApiErrorHandlers(
    val onNoConnection: () -> Any,
    val onStopLoading: () -> Unit,
)
