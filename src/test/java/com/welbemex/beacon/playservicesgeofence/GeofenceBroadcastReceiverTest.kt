package com.welbemex.beacon.playservicesgeofence

import android.content.Intent
import android.os.Parcel
import com.google.android.gms.location.Geofence
import com.welbemex.beacon.common.campaign.CampaignRegistry
import com.welbemex.beacon.common.geofence.GeofenceEvent
import com.welbemex.beacon.dependencies.AppComponent
import com.welbemex.beacon.dependencies.ProximityServiceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.Manifest
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ProximityTestSupport.awaitUntil
import com.welbemex.beacon.ProximityTestSupport.freshGraph
import com.welbemex.beacon.ProximityTestSupport.notification
import com.welbemex.beacon.ProximityTestSupport.serveWelcomeAndLater
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import site.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeofenceBroadcastReceiverTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds the extras that GeofencingEvent.fromIntent reads: an int transition and a list of
     * byte arrays, one per fence id, each a circular Geofence written to a Parcel.
     */
    private fun geofencingIntent(transition: Int, vararg ids: String) = Intent().apply {
        putExtra("com.google.android.location.intent.extra.transition", transition)
        putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(ids.map { id ->
            val fence = Geofence.Builder().setRequestId(id).setCircularRegion(47.3, 8.5, 150f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
            val parcel = Parcel.obtain()
            (fence as android.os.Parcelable).writeToParcel(parcel, 0)
            // marshall copies the bytes out before recycle returns the Parcel to its pool, so the
            // order inside also matters.
            parcel.marshall().also { parcel.recycle() }
        }))
    }

    @Test
    fun anEnteredFenceGivesItsEventAndAnUnknownTransitionNone() {
        val registry: CampaignRegistry =
            (ProximityServiceProvider.getProximityService(context) as AppComponent).getCampaignRegistry()
        val events = ArrayList<GeofenceEvent>()
        // Events are kept in arrival order, so the assertion below also checks that g-1 comes
        // before g-2.
        val listener: (GeofenceEvent) -> Unit = { events += it }
        registry.geofenceEvents().subscribe(listener)
        try {
            // 1 equals Geofence.GEOFENCE_TRANSITION_ENTER, while 8 matches none of ENTER (1), EXIT
            // (2) or DWELL (4), so the second broadcast must add nothing to events.
            GeofenceBroadcastReceiver().onReceive(context, geofencingIntent(1, "g-1", "g-2"))
            GeofenceBroadcastReceiver().onReceive(context, geofencingIntent(8, "g-3"))
        } finally {
            // Unsubscribing in finally stops the listener from collecting later events even when
            // onReceive throws.
            registry.geofenceEvents().unsubscribe(listener)
        }
        assertEquals(listOf(GeofenceEvent("g-1", GeofenceEvent.GeofenceTransition.ENTER),
            GeofenceEvent("g-2", GeofenceEvent.GeofenceTransition.ENTER)), events)
    }

    @Test
    fun anEnteredFenceOfAnActiveMessageShowsThatMessageByName() {
        // The location and Bluetooth scan permissions are granted before the service starts.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        StandInServer.onSiteCopy({ serveWelcomeAndLater(it) }) { _, _ ->
            freshGraph(context)
            Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)

            // setClass makes the broadcast explicit, so Robolectric delivers it to
            // GeofenceBroadcastReceiver; the fence id is library.
            context.sendBroadcast(geofencingIntent(1, "library").setClass(context, GeofenceBroadcastReceiver::class.java))

            // Notifications are looked up by the hash code of the message name: welcome must
            // appear, later must not.
            awaitUntil("the message") { notification(context, "welcome".hashCode()) != null }
            assertEquals("Welcome to the library", shadowOf(notification(context, "welcome".hashCode())).contentTitle)
            assertNull(notification(context, "later".hashCode()))
        }
    }
}
