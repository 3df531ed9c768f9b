package app.events

/** The tab at [index] was picked again while shown. */
data class RefreshEvent(val index: Int)
