package app.content.viewmodel

import android.view.View
import android.widget.ImageButton
import databinding.BrowserControlBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

// What InternalBrowserControlBinder binds: the bar shows while the page can go back, and each button is enabled while it can act.

/** The bar's state from each back state: shown while back can act. */
class ButtonStateProducer(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Boolean>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, canGoBack: Boolean) = collector.emit(canGoBack)
}

/** A click on the bar shows it again as its back state tells. */
object ButtonStateMapper : suspend (Boolean, Unit) -> Boolean {
    override suspend fun invoke(shown: Boolean, click: Unit): Boolean = shown
}

class ControlBarStateBinder(
    private val binding: BrowserControlBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shown: Boolean) {
        binding.root.visibility = if (shown) View.VISIBLE else View.GONE
    }
}

/** Enables [button] while its state says it can act. */
open class ButtonStateBinder(private val button: ImageButton) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        button.isEnabled = enabled
    }
}

@Suppress("UNUSED_PARAMETER")
class BackButtonStateBinder(binding: BrowserControlBinding, binder: InternalBrowserControlBinder, completion: Continuation<*>?) :
    ButtonStateBinder(binding.backButton)

@Suppress("UNUSED_PARAMETER")
class ForwardButtonStateBinder(binding: BrowserControlBinding, binder: InternalBrowserControlBinder, completion: Continuation<*>?) :
    ButtonStateBinder(binding.forwardButton)

@Suppress("UNUSED_PARAMETER")
class RefreshButtonStateBinder(binding: BrowserControlBinding, binder: InternalBrowserControlBinder, completion: Continuation<*>?) :
    ButtonStateBinder(binding.refreshButton)

@Suppress("UNUSED_PARAMETER")
class ExternalButtonStateBinder(binding: BrowserControlBinding, binder: InternalBrowserControlBinder, completion: Continuation<*>?) :
    ButtonStateBinder(binding.externalButton)
