package app.util

import android.text.Html
import android.view.View
import app.theme.Padding
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object ViewUtils {
    /**
     * The text to show for [text], which may hold HTML entities or tags (section titles from the
     * site): its plain text, or the empty string for null.
     */
    @JvmStatic
    fun toDisplayText(text: String?): Any =
        if (text == null) "" else Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString().trim()

    /** The flow of what [producer] sends (a click or insets producer) while the flow is collected. */
    @JvmStatic
    fun <T> producerFlow(producer: suspend (ProducerScope<T>) -> Unit): Flow<T> =
        callbackFlow { producer(this) }

    /** Sets [padding] on [view]. */
    @JvmStatic
    fun applyPadding(view: View, padding: Padding) {
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }
}
