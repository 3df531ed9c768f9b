package content

/** What the login workflow works with. */
typealias LoginFlowDependencies = app.content.LoginWorkflowDependencies
