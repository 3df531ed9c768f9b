package app.activity

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ActivityOrientationLockerTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val monitor = ActivityLifecycleMonitor()

    @After
    fun end() {
        scope.cancel()
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(monitor)
    }

    private fun createdActivity(): AppCompatActivity {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(monitor)
        ActivityOrientationLocker(monitor, scope)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun phoneIsLockedToPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, createdActivity().requestedOrientation)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletKeepsItsOrientation() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, createdActivity().requestedOrientation)
    }
}
