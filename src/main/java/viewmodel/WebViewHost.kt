package viewmodel

import app.content.viewmodel.WebViewViewModel

/** A page of the pager that shows a web page, with the view model of that page once it has one. */
interface WebViewHost {
    val viewModel: WebViewViewModel?
}
