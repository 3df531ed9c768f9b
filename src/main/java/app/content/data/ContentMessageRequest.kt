package app.content.data

/** A message for the page shown, as the script that delivers it. */
data class ContentMessageRequest(@JvmField val script: String)
