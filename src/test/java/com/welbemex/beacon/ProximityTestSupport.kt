package com.welbemex.beacon

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.beacon.dependencies.AppComponent
import com.welbemex.beacon.dependencies.ProximityServiceProvider
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Shared steps of the proximity tests. */
object ProximityTestSupport {

    /** Forgets the graph a previous test built, so each test gets its own for its application. */
    fun freshGraph(app: Application): AppComponent {
        ProximityServiceProvider::class.java.getDeclaredField("cachedService").apply {
            isAccessible = true
            set(null, null)
        }
        return ProximityServiceProvider.getProximityService(app) as AppComponent
    }

    /** Runs the main looper until [condition] holds; work on other threads gets time too. */
    fun awaitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun notification(app: Application, id: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
}

/** A screen in front, for the prompts that need one. */
class ScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Kurogo)
        super.onCreate(savedInstanceState)
    }
}
