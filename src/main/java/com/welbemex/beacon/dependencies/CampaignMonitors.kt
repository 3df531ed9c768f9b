package com.welbemex.beacon.dependencies

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.welbemex.beacon.common.campaign.CampaignRegistry
import com.welbemex.beacon.common.repository.MessagePartitioner
import com.welbemex.beacon.common.repository.MessageSource
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The monitors that the campaign manager drives: on start the beacon monitor starts, then the
 * messages are fetched and the beacons and geofences of the active ones are watched (geofences only
 * where Play services run). Stop, disable and reset stop watching.
 */
class CampaignMonitors(
    private val context: Context,
    private val scope: CoroutineScope,
    private val beaconMonitor: CampaignRegistry,
    private val messages: MessageSource,
    private val geofenceMonitor: PlayServicesGeofenceMonitor,
    private val clock: () -> Long = System::currentTimeMillis,
) : CampaignManager {

    private var update: Job? = null

    private val playServices: Boolean
        get() = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS

    override fun start() {
        beaconMonitor.start()
        update = scope.launch {
            try {
                val active = MessagePartitioner.partitionMessages(messages, clock()).active
                beaconMonitor.update(active.flatMap { it.beacons })
                if (playServices) geofenceMonitor.update(active.flatMap { it.geofences })
            } catch (e: Exception) {
                Timber.w(e, "The campaigns could not be loaded")
            }
        }
    }

    override fun stop() {
        update?.cancel()
        beaconMonitor.stop()
        if (playServices) geofenceMonitor.stop()
    }

    override fun setEnabled(enabled: Boolean) {
        if (!enabled) stop()
    }

    override fun reset() {
        stop()
    }
}
