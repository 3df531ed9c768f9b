package content

/** The app's content as one whole: the site's responses, the session, the tabs and the banner. */
typealias MainContentController = component.ContentPipelineManager
