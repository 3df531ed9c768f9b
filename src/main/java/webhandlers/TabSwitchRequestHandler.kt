package webhandlers

/** A link that names the tab to show it in. */
typealias TabSwitchRequestHandler = StackContentRequestHandler
