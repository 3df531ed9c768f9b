package app.content.viewmodel

/** A tab's content in the pager, under the name the pipeline gives it. */
typealias ContentRequestViewModel = viewmodel.ContentViewModel
