/*
 * Checks that the control bar's tap handlers feed ControlBarViewModel.actions in the order they
 * run, and that a binder sets a button's enabled state from a Boolean. Each handler is built with
 * the view model and invoked directly with a value and the current continuation, so the test
 * drives them without a laid-out screen.
 */
package app.content.viewmodel

import android.os.Looper
import android.widget.ImageButton
import app.content.viewmodel.ControlBarViewModel.Action
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserControlButtonsTest {

    /**
     * Main.immediate lets a collector started here run in place on the test thread. The
     * SupervisorJob keeps one failing child from cancelling the others, and end() cancels the
     * scope after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The constructor's flow argument emits a single null and completes.
     */
    private val viewModel = ControlBarViewModel(flowOf(null))

    @After
    fun end() = scope.cancel()

    @Test
    fun eachButtonTapBecomesItsAction() {
        val actions = mutableListOf<Action>()
        // UNDISPATCHED starts collecting before launch returns, so no action emitted below is lost
        // before the collector subscribes.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { actions += it } }
        val button = ImageButton(RuntimeEnvironment.getApplication())

        runBlocking {
            // suspendCoroutineUninterceptedOrReturn hands the block's own continuation to invoke,
            // so each handler body runs in place. The call returns at once unless the handler
            // suspends.
            suspendCoroutineUninterceptedOrReturn<Any?> { BackNavigationCollector(viewModel, null).invoke(Unit, it) }
            suspendCoroutineUninterceptedOrReturn<Any?> { InternalBrowserGoForward(viewModel, null).invoke(Unit, it) }
            suspendCoroutineUninterceptedOrReturn<Any?> { InternalBrowserRefresh(viewModel, null).invoke(Unit, it) }
            suspendCoroutineUninterceptedOrReturn<Any?> { InternalBrowserOpenExternal(viewModel, null).invoke(Unit, it) }
        }
        // The expected list ends with OPEN_IN_EXTERNAL_BROWSER twice: once from the handler above
        // and once from this click.
        ExternalBrowserClickListener(viewModel).onClick(button)
        // Runs anything posted to the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(Action.GO_BACK, Action.GO_FORWARD, Action.REFRESH, Action.OPEN_IN_EXTERNAL_BROWSER, Action.OPEN_IN_EXTERNAL_BROWSER),
            actions
        )
    }

    @Test
    fun backButtonFollowsCanGoBack() {
        val button = ImageButton(RuntimeEnvironment.getApplication())
        runBlocking {
            // The same binder is invoked with false and then true, and the button follows each
            // value.
            suspendCoroutineUninterceptedOrReturn<Any?> { ButtonEnabledBinder(button, null).invoke(false, it) }
            assertFalse(button.isEnabled)
            suspendCoroutineUninterceptedOrReturn<Any?> { ButtonEnabledBinder(button, null).invoke(true, it) }
            assertTrue(button.isEnabled)
        }
    }
}
