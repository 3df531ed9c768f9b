package toolbar

import databinding.ToolbarBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block that ToolbarViewModelBinder launches to make the navigation button work: a tap runs
 * the onNavigate of the navigation action shown at that time (back, close, open the drawer). The
 * tap does nothing again once the binder's scope ends.
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null.
 */
class ToolbarLaunchCollector(
    private val viewModel: ToolbarViewModel,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val binding: ToolbarBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        val toolbar = binding.toolbar
        try {
            viewModel.navigationAction.collect { action ->
                // Read as a Function0 of any result: Java actions may return other than Unit.
                val onNavigate: Function0<*>? = action?.onNavigate
                toolbar.setNavigationOnClickListener { onNavigate?.invoke() }
            }
        } finally {
            toolbar.setNavigationOnClickListener(null)
        }
    }
}
