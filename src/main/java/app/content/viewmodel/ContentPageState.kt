package app.content.viewmodel

import androidx.lifecycle.ViewModel
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import viewmodel.WebViewHost

/** A shown page: its screen, its control bar and the link it shows. */
class ContentPageState(
    @JvmField val webViewViewModel: WebViewViewModel,
    @JvmField val controlBar: ControlBarViewModel,
    @JvmField val kgoUrl: KgoUrl,
) : ViewModel(), WebViewHost {
    override val viewModel: WebViewViewModel get() = webViewViewModel

    /** The scope of the request the page was made for. */
    @JvmField
    var scope: CoroutineScope? = null
}
