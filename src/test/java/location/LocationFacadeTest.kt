/*
 * Feeds GPS fixes through Robolectric's LocationManager shadow and checks two things.
 * LocationStore's provider passes fixes to its callbacks and saves the last one as JSON in
 * AppPreferences. A LocationProvider whose only callback was removed still delivers to a new one.
 * setUp enables the GPS provider that feed uses, and feed idles the main looper so delivered fixes
 * reach callbacks before anything is asserted.
 */
package location

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppPreferences

/** The callback facade hands fed locations to its callbacks, and the persister keeps the last one. */
@RunWith(RobolectricTestRunner::class)
class LocationFacadeTest {

    private lateinit var context: Application
    private lateinit var locationManager: LocationManager

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        locationManager = context.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun feed(latitude: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 11.58
            // A fixed time lets the stored JSON's time field be compared exactly.
            time = 1_700_000_000_000L
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun callbackGetsTheFedLocationAndThePersisterStoresItAsJson() {
        val store = LocationStore(context)
        val heard = mutableListOf<Location>()
        store.locationProvider.addCallback { heard += it }

        feed(48.14)

        // A delta of 0.0 demands exact double equality, and single() also checks that the callback
        // ran only once.
        assertEquals(48.14, heard.single().latitude, 0.0)
        val json = ObjectMapper().readTree(AppPreferences.sharedPreferences!!.getString("lastKnownLocation", null))
        // "gps" is the value of LocationManager.GPS_PROVIDER.
        assertEquals("gps", json["provider"].asText())
        assertEquals(48.14, json["latitude"].asDouble(), 0.0)
        assertEquals(11.58, json["longitude"].asDouble(), 0.0)
        assertEquals(1_700_000_000_000L, json["time"].asLong())
    }

    @Test
    fun updatesStartAgainAfterTheLastCallbackLeft() {
        val provider = LocationProvider(context)
        val first: (Location) -> Unit = {}
        provider.addCallback(first)
        // This removes the only callback; the next add must register for updates again, or heard
        // stays empty.
        provider.removeCallback(first)

        val heard = mutableListOf<Location>()
        provider.addCallback { heard += it }
        feed(48.15)

        assertEquals(48.15, heard.single().latitude, 0.0)
    }
}
