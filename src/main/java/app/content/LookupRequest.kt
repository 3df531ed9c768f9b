package app.content

/** What the pipeline manager tells the request view model lookup: [Ready] when a new snapshot replaces the tabs. */
enum class LookupRequest { Ready }
