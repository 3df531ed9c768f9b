package app.content.viewmodel

import app.kgourl.KgoUrl

/** A shown page: its screen, its control bar and the link it shows. */
class ContentPageState(
    @JvmField val webViewViewModel: WebViewViewModel,
    @JvmField val controlBar: ControlBarViewModel,
    @JvmField val kgoUrl: KgoUrl,
)
