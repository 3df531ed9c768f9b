package app.content.request

/** A request's state as the page handler names it. */
typealias RequestState = ContentRequestViewModelLookup.RequestViewModel
