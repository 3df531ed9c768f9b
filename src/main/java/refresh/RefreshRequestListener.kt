package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.viewmodel.WebViewViewModel

/** A pull down on the page reloads it. */
class RefreshRequestListener(private val viewModel: WebViewViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.loadPage()
    }
}
