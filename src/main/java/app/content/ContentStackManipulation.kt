package app.content

/** What opening content does to the stack of its tab: [Default] puts it on top. */
enum class ContentStackManipulation { Default }
