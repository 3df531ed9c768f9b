package com.welbemex.beacon.dependencies

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.beacon.BeaconEventPayload
import com.welbemex.beacon.common.beacon.MonitoringEvent
import com.welbemex.beacon.common.campaign.CampaignRegistry
import com.welbemex.beacon.common.geofence.GeofenceEvent
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.MessagePartitioner
import com.welbemex.beacon.common.repository.MessageSource
import com.welbemex.beacon.messageui.MessageUiController
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The monitors that the campaign manager drives: on start the beacon monitor starts, then the
 * messages are fetched and the beacons and geofences of the active ones are watched (geofences only
 * where Play services run), again each time the messages are updated. Entering a watched beacon
 * region or geofence (leaving it, for a message whose direction is "leaving") shows the messages
 * active there through the message UI. Stop, disable and reset stop watching.
 */
class CampaignMonitors(
    private val context: Context,
    private val scope: CoroutineScope,
    private val beaconMonitor: CampaignRegistry,
    private val messages: MessageSource,
    private val geofenceMonitor: PlayServicesGeofenceMonitor,
    private val messageUi: MessageUiController,
    /** The time in seconds since the epoch. */
    private val clock: () -> Long,
) : CampaignManager {

    private var update: Job? = null

    /** Whether geofences were handed to Play services; only then are they taken back on stop. */
    @Volatile
    private var geofencesWatched = false

    private val playServices: Boolean
        get() = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS

    /** Updated messages change what is watched. */
    private val onMessages: (Collection<Message>) -> Unit = { watch() }

    override fun start() {
        beaconMonitor.start()
        beaconMonitor.getBeaconEvents().subscribe(::onBeaconEvent)
        beaconMonitor.geofenceEvents().subscribe(::onGeofenceEvent)
        messages.messages.subscribe(onMessages)
        watch()
    }

    private fun watch() {
        update = scope.launch {
            try {
                val active = MessagePartitioner.partitionMessages(messages, clock()).active
                beaconMonitor.update(active.flatMap { it.beacons })
                if (playServices) {
                    geofenceMonitor.update(active.flatMap { it.geofences })
                    geofencesWatched = true
                }
            } catch (e: Exception) {
                Timber.w(e, "The campaigns could not be loaded")
            }
        }
    }

    private fun onBeaconEvent(event: BeaconEventPayload) {
        if (event !is MonitoringEvent) return
        val region = event.region
        val transition = if (event.type == MonitoringEvent.EventType.INSIDE) Message.Region.Transition.ENTER else Message.Region.Transition.EXIT
        show(transition) { messages.getCampaignsForBeacon(Beacon(region.uuid, region.major, region.minor), null) }
    }

    private fun onGeofenceEvent(event: GeofenceEvent) {
        val transition = when (event.transition) {
            GeofenceEvent.GeofenceTransition.ENTER -> Message.Region.Transition.ENTER
            GeofenceEvent.GeofenceTransition.EXIT -> Message.Region.Transition.EXIT
            GeofenceEvent.GeofenceTransition.DWELL -> return
        }
        show(transition) { messages.getCampaignsForGroup(event.requestId, null) }
    }

    /** Shows each of the campaigns (active now) whose direction is this transition. */
    private fun show(transition: Message.Region.Transition, campaigns: suspend () -> Collection<Message>) {
        scope.launch {
            try {
                campaigns().filter { it.region.transition == transition }.forEach { message ->
                    suspendCoroutineUninterceptedOrReturn<Unit> { MessageUiController.handle(messageUi, message, it) }
                }
            } catch (e: Exception) {
                Timber.w(e, "The messages could not be shown")
            }
        }
    }

    override fun stop() {
        beaconMonitor.getBeaconEvents().unsubscribe(::onBeaconEvent)
        beaconMonitor.geofenceEvents().unsubscribe(::onGeofenceEvent)
        messages.messages.unsubscribe(onMessages)
        update?.cancel()
        beaconMonitor.stop()
        if (geofencesWatched) {
            geofenceMonitor.stop()
            geofencesWatched = false
        }
    }

    override fun setEnabled(enabled: Boolean) {
        if (!enabled) stop()
    }

    override fun reset() {
        stop()
    }
}
