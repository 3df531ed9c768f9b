package app.content.web

/** Whether the web view of a page is loading or has finished. */
enum class LoadingState { LOADING, FINISHED }
