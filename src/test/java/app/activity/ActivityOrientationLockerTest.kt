/*
 * Robolectric tests of the orientation a freshly created activity requests. The default
 * configuration expects portrait. The sw600dp qualifier expects unspecified, meaning no lock. Both
 * tests read requestedOrientation only after setup and a drained main looper.
 */
package app.activity

import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ActivityOrientationLockerTest {

    // the app builds its ActivityOrientationLocker at start
    private fun createdActivity(): AppCompatActivity {
        // setup() takes the activity through create, start and resume, so any lock applied during
        // startup is already requested.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Runs work posted to the main looper, so a lock applied from a posted task is also
        // counted before the read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun phoneIsLockedToPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, createdActivity().requestedOrientation)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletKeepsItsOrientation() {
        // Under the 600dp-smallest-width qualifier the activity must be left free to rotate, so
        // nothing may be requested.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, createdActivity().requestedOrientation)
    }
}
