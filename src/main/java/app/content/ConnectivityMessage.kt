package app.content

/** The layout of the connectivity message after a layout pass: the bottom margin it needs. */
class ConnectivityMessage(val margin: Int)
