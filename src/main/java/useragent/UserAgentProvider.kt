package useragent

import android.content.Context
import android.webkit.WebSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The user agent the app's web views send: the system WebView's own. */
object UserAgentProvider : KoinComponent {
    @JvmStatic
    fun userAgent(): String = WebSettings.getDefaultUserAgent(get<Context>())
}
