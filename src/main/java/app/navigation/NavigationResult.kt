package app.navigation

/** Whether opening content was taken up or let go. */
enum class NavigationResult { HANDLED, IGNORED }
