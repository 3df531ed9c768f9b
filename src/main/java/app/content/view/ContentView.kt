package app.content.view

/** Where the main screen's content is bound: the tabs' pages. */
typealias ContentView = databinding.TabbedContentViewBinding
