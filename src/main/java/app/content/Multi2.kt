package app.content

/** The content pipeline manager under the name its collectors give it. */
typealias Multi2 = ContentPipelineManager
