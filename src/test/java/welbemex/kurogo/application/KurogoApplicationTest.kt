/*
 * Checks under Robolectric that starting the application sets the URL creator's base address and
 * scheme and registers a binder for the connectivity view model in Koin. It then checks that
 * KurogoApplication.instance.currentActivity follows the activity in front and is cleared when
 * that activity pauses.
 */
package welbemex.kurogo.application

import androidx.appcompat.app.AppCompatActivity
import app.content.ConnectivityMessageViewModel
import app.kgourl.KgoUrlCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import viewbinding.BinderFactory

@RunWith(RobolectricTestRunner::class)
class KurogoApplicationTest {

    @Test
    fun theAppStartsOnTheManifestSettingsAndFollowsTheActivityInFront() {
        // Robolectric starts the Application the manifest names, as Android would.
        assertEquals("http://127.0.0.1:8080/", KgoUrlCreator.baseUri.toString())
        assertEquals("kgo", KgoUrlCreator.scheme)
        assertTrue(GlobalContext.get().get<BinderFactory>().factories.containsKey(ConnectivityMessageViewModel::class.java))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // setup() takes the activity through create, start and resume, so it is in front here;
        // pausing it must leave no current activity.
        assertSame(controller.get(), KurogoApplication.instance.currentActivity)
        controller.pause()
        assertNull(KurogoApplication.instance.currentActivity)
    }
}
