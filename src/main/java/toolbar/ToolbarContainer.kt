package toolbar

/** A view that holds the toolbar, with the search bar a page's query goes to; the app's screens give none. */
interface ToolbarContainer
