/*
 * Tests the offline snackbar driven by ConnectivityMessageViewModel. A mutable connectivity state
 * feeds the view model. The binder registered in Koin binds it to an inflated layout. An observer
 * on isConnected shows or dismisses a ContentSnackbar wrapping that layout. Taps emit a retry
 * signal only while connected. A separate check shows that the margin job sets the bottom margin
 * instead of adding to it.
 */
package app.content

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.R
import app.connectivity.ConnectivityState
import app.databinding.ConnectivityMessageBinding
import app.resources.AndroidStringResources
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewbinding.BinderFactory

@RunWith(RobolectricTestRunner::class)
class ConnectivityMessageTest {

    /**
     * Starts as Waiting; tests move it to Disconnected and Connected by assigning value.
     */
    private val state = MutableStateFlow<ConnectivityState>(ConnectivityState.Waiting)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Runs on the main dispatcher, so its work happens when the test drains the main looper.
     */
    private val viewModel = ConnectivityMessageViewModel(
        state, AndroidStringResources(activity.resources), CoroutineScope(Dispatchers.Main)
    )
    private val binding = ConnectivityMessageBinding.inflate(activity.layoutInflater)

    /** The snackbar as ModuleActivity builds it: the binder that Koin registered, then show or dismiss. */
    private fun snackbar(): ContentSnackbar {
        activity.setContentView(FrameLayout(activity))
        // The !! fails the test if no binder factory is registered for this view model's class.
        val binder = GlobalContext.get().get<BinderFactory>().factories[viewModel.javaClass]!!()
        binder.bind(activity.lifecycleScope, binding, viewModel)
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val snackbar = ContentSnackbar(content.context, content, binding.root, ContentSnackbar.ContentSnackbarCallback(binding.root))
            .setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
        // Disconnected shows the snackbar and connected dismisses it. It is observed with the
        // activity as lifecycle owner.
        viewModel.isConnected().observe(activity) { connected -> if (connected) snackbar.dismiss() else snackbar.show() }
        return snackbar
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun offlineMessageShowsWhileDisconnectedAndHidesWhenConnected() {
        val snackbar = snackbar()
        idle()
        // While the state is still Waiting the snackbar is neither shown nor queued.
        assertFalse(snackbar.isShownOrQueued)

        state.value = ConnectivityState.Disconnected
        idle()
        assertTrue(snackbar.isShownOrQueued)
        assertEquals(activity.getString(R.string.showing_offline_content), binding.offlineMessage.text.toString())

        state.value = ConnectivityState.Connected
        idle()
        assertFalse(snackbar.isShownOrQueued)
    }

    @Test
    fun aTapRetriesOnlyWhileConnected() {
        snackbar()
        val retries = mutableListOf<Any?>()
        // Collects every retry emission for the activity's lifetime, so each tap that retries adds
        // one entry.
        activity.lifecycleScope.launch { viewModel.retrySignal.collect { retries.add(it) } }
        state.value = ConnectivityState.Disconnected
        idle()
        // A tap while disconnected must not emit a retry.
        binding.root.performClick()
        idle()
        assertEquals(0, retries.size)

        state.value = ConnectivityState.Connected
        idle()
        binding.root.performClick()
        idle()
        assertEquals(1, retries.size)
        // After the retry the busy indicator is hidden again.
        assertEquals(View.GONE, binding.busyBox.visibility)
    }

    @Test
    fun theMarginIsSetNotAddedOnEachLayoutPass() {
        val parent = FrameLayout(activity)
        // A FrameLayout parent gives the root MarginLayoutParams, which the final cast relies on.
        parent.addView(binding.root, FrameLayout.LayoutParams(100, 50))
        val job = ConnectivityMessageMarginJob(binding, null)
        runBlocking {
            job(ConnectivityMessage(24))
            // Running the job twice with 24 must leave a margin of 24, not 48, as it would if each
            // layout pass added to it.
            job(ConnectivityMessage(24))
        }
        assertEquals(24, (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }
}
