package app.binder

/** How many page loads a web view has started and not yet finished; 0 when it is idle. */
data class LoadState(@JvmField val pendingRequests: Int)
