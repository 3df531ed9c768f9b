package app.content.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import theme.BrowserControlsTheme

/**
 * The in-app browser bar under a page: which buttons can act, the site's colours for them, and
 * the taps on them as [actions] for the page to carry out.
 */
class ControlBarViewModel(browserControls: Flow<BrowserControlsTheme?>) : ViewModel() {

    enum class Action { GO_BACK, GO_FORWARD, REFRESH, OPEN_IN_EXTERNAL_BROWSER }

    @JvmField
    val actions = MutableSharedFlow<Action>(extraBufferCapacity = 16)

    @JvmField
    val tint: Flow<BrowserControlsTheme> = browserControls.filterNotNull()

    @JvmField
    val canGoBack = MutableStateFlow(false)

    @JvmField
    val canGoForward = MutableStateFlow(false)

    @JvmField
    val canRefresh = MutableStateFlow(true)
}
