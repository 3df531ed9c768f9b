package com.welbemex.beacon.altbeacon

import android.app.Notification
import android.content.Context
import android.os.Build
import android.os.RemoteException

import com.welbemex.beacon.R
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.beacon.BeaconEventPayload
import com.welbemex.beacon.common.beacon.BeaconFilter
import com.welbemex.beacon.common.beacon.BeaconRegion
import com.welbemex.beacon.common.beacon.MonitoringEvent
import com.welbemex.beacon.common.campaign.CampaignRegistry
import com.welbemex.beacon.common.framework.logging.FrameworkLogger
import com.welbemex.beacon.dependencies.BleSupportCheck

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.altbeacon.beacon.AppliedSettings as c_2
import org.altbeacon.beacon.Beacon as f_2
import org.altbeacon.beacon.BeaconManager as h_2
import org.altbeacon.beacon.DisabledBeaconSimulator as r_2
import org.altbeacon.beacon.ForegroundServiceScanStrategy as s_2
import org.altbeacon.beacon.JobServiceScanStrategy as t_2

import org.altbeacon.beacon.LogManager as b_2
import org.altbeacon.beacon.Loggers as d_2

import org.altbeacon.beacon.MonitoringStatus as g_2

import com.welbemex.beacon.common.event.EventSource as e_2

import org.altbeacon.beacon.ModelSpecificDistanceCalculatorFactory
import java.util.Collections
import java.util.Objects

/**
 * Beacon monitoring service.
 * @param context any context; its application context is kept
 */
class BeaconMonitorService(
    context: Context,
    private val beaconMonitoringFilter: BeaconFilter,
    private val bluetoothCheck: BleSupportCheck,
    private val foregroundServiceNotification: Notification,
) : CampaignRegistry {

    /**
     * Work launched by update() runs in GlobalScope, so it is not tied to this object's lifetime
     * and runs off the caller's thread.
     */
    private val scope: CoroutineScope = GlobalScope
    /** Runs the work of one update() at a time, in the order of the calls, so the latest list holds. */
    private val updateDispatcher = Dispatchers.Default.limitedParallelism(1)
    private val appContext = context.applicationContext
    /**
     * The manager is built on first use, always from the application context.
     */
    private val beaconManagerLazy = lazy { createBeaconManager(this.appContext) }
    private val eventSource = e_2<BeaconEventPayload>()
    override fun getBeaconEvents(): e_2<BeaconEventPayload> = eventSource
    /**
     * Regions currently requested by update(); every read and write of this set synchronizes on
     * the set itself.
     */
    private val activeBeacons = mutableSetOf<BeaconRegion>()
    private val notifierLazy = lazy { BeaconRegionNotifier(eventSource) }
    private val notificationId = R.id.beacon_foreground_service_notification

    /**
     * Regions are keyed as "uuid-major-minor", e.g. uuid U, major 1, minor 2 gives "U-1-2".
     * Beacons that produce equal regions collapse into one through distinct().
     */
    override fun update(items: Collection<Beacon>) {
        FrameworkLogger.debug(this, "update() with ${items.size} beacon(s)")
        scope.launch(updateDispatcher) {
            val beaconRegions = beaconMonitoringFilter.filter(items)
                .map { beacon ->
                    BeaconRegion(
                        uniqueId = "${beacon.uuid}-${beacon.major}-${beacon.minor}",
                        uuid = beacon.uuid,
                        major = beacon.major,
                        minor = beacon.minor,
                    )
                }
                .distinct()

            synchronized(activeBeacons) {
                // Both differences are taken before the set is cleared. Clearing first would make
                // every incoming region look new and none look dropped. Example: active {A, B} and
                // incoming {B, C} give newly active [C] and newly inactive [A].
                val newlyActiveBeacons = beaconRegions
                    .filterNot { it in activeBeacons }
                val newlyInactiveBeacons = activeBeacons
                    .filterNot { it in beaconRegions }

                activeBeacons.clear()
                activeBeacons += beaconRegions

                // Dropped regions stop both monitoring and ranging, because an INSIDE event may
                // have started ranging on them.
                stopMonitoring(newlyInactiveBeacons)
                newlyInactiveBeacons.forEach { stopRanging(it) }

                startMonitoring(newlyActiveBeacons)
            }

            // An empty result calls stop(), which tears down every region the manager reports, not
            // only those in activeBeacons. A non-empty result restarts monitoring for the whole
            // active set, including regions just started above.
            if (beaconRegions.isNotEmpty()) {
                startMonitoringActiveRegions()
            } else {
                stop()
            }
        }
    }

    /**
     * Returns the same source as getBeaconEvents().
     */
    override fun getEvents(): e_2<BeaconEventPayload> = eventSource

    private fun startMonitoringActiveRegions() {
        FrameworkLogger.debug(this, "start()")
        // Without BLE, the regions stay recorded in activeBeacons but nothing is subscribed or
        // started.
        if (!bluetoothCheck()) {
            FrameworkLogger.debug(this, "Device does not support BLE")
        } else {
            synchronized(activeBeacons) {
                // Subscribing here lets INSIDE and OUTSIDE events drive ranging through
                // onMonitorEvent.
                eventSource.subscribe(::onMonitorEvent)
                startMonitoring(activeBeacons)
            }
        }
    }

    override fun start() {
        FrameworkLogger.debug(this, "start()")
        if (!bluetoothCheck()) {
            FrameworkLogger.debug(this, "Device does not support BLE")
            return
        }
        if (!getBeaconManager().k()) {
            // Switch to scanning through a foreground service while no consumer is bound.
            val beaconManager = getBeaconManager()
            // The old settings are kept so the scan strategy can be compared after the new
            // settings are applied.
            val oldSettings = beaconManager.z
            // Every field is copied from the old settings except the last three, which carry the
            // foreground notification.
            beaconManager.z = c_2(
                oldSettings.a,
                oldSettings.b,
                oldSettings.c,
                oldSettings.d,
                oldSettings.e,
                oldSettings.f,
                oldSettings.g,
                oldSettings.h,
                oldSettings.i_4,
                oldSettings.j,
                oldSettings.k,
                ModelSpecificDistanceCalculatorFactory(),
                s_2(foregroundServiceNotification, notificationId),
                true,
            )
            f_2.z = true == oldSettings.c
            Objects.requireNonNull(beaconManager.z.k)
            val instance = h_2.C
            if (instance != null && instance.m()) {
                b_2.f("BeaconManager", "Unsupported configuration change made for BeaconScanner in separate process")
            }
            if (Build.VERSION.SDK_INT >= 26) {
                val settings = beaconManager.z
                // 900000 ms is 15 minutes.
                if (settings.d.c < 900000L && settings.m is t_2) {
                    b_2.f(
                        "BeaconManager",
                        "Setting a short backgroundBetweenScanPeriod has no effect on Android 8+, which is limited to scanning every ~15 minutes"
                    )
                }
            }
            val simulator = beaconManager.z.i_4
            if (simulator != null && simulator.javaClass != r_2::class.java) {
                val beaconSimulator = beaconManager.z.i_4
                b_2.a("BeaconManager", "API setBeaconSimulator $beaconSimulator")
                val simulatorInstance = h_2.C
                if (simulatorInstance != null && simulatorInstance.m()) {
                    b_2.f("BeaconManager", "Unsupported configuration change made for BeaconScanner in separate process")
                }
                h_2.H = beaconSimulator
            } else {
                b_2.a("BeaconManager", "API setBeaconSimulator null")
                val simulatorInstance = h_2.C
                if (simulatorInstance != null && simulatorInstance.m()) {
                    b_2.f("BeaconManager", "Unsupported configuration change made for BeaconScanner in separate process")
                }
                h_2.H = null
            }
            f_2.z = true == beaconManager.z.c
            if (true == beaconManager.z.a) {
                b_2.a = d_2.a
                b_2.b = true
            } else {
                b_2.a = d_2.b
                b_2.b = false
            }
            val scanPeriods = beaconManager.z.d
            if (scanPeriods != null) {
                val backgroundBetweenScanPeriod = scanPeriods.d
                b_2.a("BeaconManager", "API setBackgroundBetweenScanPeriod $backgroundBetweenScanPeriod")
                beaconManager.x = backgroundBetweenScanPeriod
                val backgroundScanPeriod = scanPeriods.c
                b_2.a("BeaconManager", "API setBackgroundScanPeriod $backgroundScanPeriod")
                beaconManager.w = backgroundScanPeriod
                val foregroundBetweenScanPeriod = scanPeriods.b
                b_2.a("BeaconManager", "API setForegroundBetweenScanPeriod $foregroundBetweenScanPeriod")
                beaconManager.v = foregroundBetweenScanPeriod
                val foregroundScanPeriod = scanPeriods.a
                b_2.a("BeaconManager", "API setForegroundScanPeriod $foregroundScanPeriod")
                beaconManager.u = foregroundScanPeriod
            }
            val manifestCheckingDisabled = true == beaconManager.z.h
            b_2.a("BeaconManager", "API setManifestCheckingDisabled $manifestCheckingDisabled")
            h_2.E = manifestCheckingDisabled
            val trackingAge = beaconManager.z.e
            if (trackingAge != null) {
                h_2.q(trackingAge.toLong())
            }
            val persistenceEnabled = true == beaconManager.z.b
            b_2.a("BeaconManager", "API setRegionStatePerisistenceEnabled $persistenceEnabled")
            beaconManager.j = persistenceEnabled
            if (!beaconManager.m()) {
                val managerContext = beaconManager.a
                if (persistenceEnabled) {
                    val monitoringStatus = g_2.b(managerContext)
                    synchronized(monitoringStatus) {
                        if (!monitoringStatus.d) {
                            monitoringStatus.d = true
                            monitoringStatus.h()
                        }
                    }
                } else {
                    g_2.b(managerContext).j()
                }
            }
            beaconManager.b()
            // Compares the strategy captured before the settings were replaced with the one now in
            // effect.
            val strategyChanged = oldSettings.m.compareTo(beaconManager.z.m) != 0
            synchronized(beaconManager.b) {
                if (strategyChanged && beaconManager.b.size > 0) {
                    b_2.d(
                        "BeaconManager",
                        "ScanStrategy has changed. Unbinding and rebinding consumers.  Old strategry: " + oldSettings.m +
                            ", new strategy: " + beaconManager.z.m
                    )
                    b_2.d("BeaconManager", "unbinding all consumers for strategy change")
                    // Consumers are copied to a list so the loop walks a snapshot while each one
                    // is unbound, and the same list is then rebound.
                    val consumers = ArrayList(beaconManager.b.keys)
                    for (consumer in consumers) {
                        beaconManager.x(consumer)
                    }
                    beaconManager.p = false
                    beaconManager.f(consumers)
                } else if (beaconManager.b.size == 0) {
                    val scanStrategy = beaconManager.z.m
                    Objects.requireNonNull(scanStrategy)
                    scanStrategy.k(beaconManager)
                }
            }
            f_2.A = beaconManager.z.l.b(beaconManager.a)
            beaconManager.b()
        }
        val monitorManager = getBeaconManager()
        // The same lazily created notifier instance is registered both as the monitor notifier and
        // as the range notifier.
        val monitorNotifier = notifierLazy.value
        b_2.a("BeaconManager", "API addMonitorNotifier $monitorNotifier")
        if (!monitorManager.g()) {
            monitorManager.e.add(monitorNotifier)
        }
        val rangeManager = getBeaconManager()
        val rangeNotifier = notifierLazy.value
        b_2.a("BeaconManager", "API addRangeNotifier $rangeNotifier")
        rangeManager.d.add(rangeNotifier)
    }

    override fun stop() {
        // Unsubscribing first stops later monitoring events from starting or stopping ranging
        // during teardown. activeBeacons is not cleared here, so a later update() with the same
        // regions finds none newly active. If that result is non-empty, it still restarts
        // monitoring for all of them.
        eventSource.unsubscribe(::onMonitorEvent)

        // Stop region monitoring
        val monitoredRegions = getBeaconManager().j()
        stopMonitoring(
            monitoredRegions.map { it.toBeaconRegion() }
        )

        // Stop ranging.
        val rangingRegions = Collections.unmodifiableSet(getBeaconManager().f)
        // map() builds a new list, so stopRanging() does not iterate the manager's collection
        // while it removes from it.
        rangingRegions.map { it.toBeaconRegion() }.forEach { region ->
            stopRanging(region)
        }

        // Remove all monitor and range notifiers.
        val monitorManager = getBeaconManager()
        b_2.a("BeaconManager", "API removeAllMonitorNotifiers")
        if (!monitorManager.g()) {
            monitorManager.e.clear()
        }
        val rangeManager = getBeaconManager()
        b_2.a("BeaconManager", "API removeAllRangeNotifiers")
        rangeManager.d.clear()
    }

    private fun getBeaconManager(): h_2 {
        return beaconManagerLazy.value
    }

    private fun createBeaconManager(context: Context): h_2 {
        return h_2.i(context)
    }

    /**
     * A RemoteException is logged and the loop continues with the next region.
     */
    private fun startMonitoring(beacons: Collection<BeaconRegion>) {
        beacons.forEach { beaconRegion ->
            val beaconManager = getBeaconManager()
            val region = beaconRegion.toRegion()
            b_2.a("BeaconManager", "API startMonitoring $region")
            beaconManager.h()
            if (beaconManager.k()) {
                try {
                    beaconManager.s(region)
                } catch (ex: RemoteException) {
                    b_2.c("BeaconManager", "Failed to start monitoring", ex)
                }
            } else {
                synchronized(beaconManager.h) {
                    // Removing before adding lets the new region object replace an equal entry, so
                    // the region ends up present once.
                    beaconManager.h.remove(region)
                    beaconManager.h.add(region)
                }
                beaconManager.c()
            }
        }
    }

    /**
     * Each region is handled independently, and a RemoteException on one does not stop the rest.
     */
    private fun stopMonitoring(beacons: List<BeaconRegion>) {
        beacons.forEach { beaconRegion ->
            val beaconManager = getBeaconManager()
            val region = beaconRegion.toRegion()
            b_2.a("BeaconManager", "API stopMonitoring $region")
            beaconManager.h()
            if (beaconManager.k()) {
                try {
                    beaconManager.u(region)
                } catch (ex: RemoteException) {
                    b_2.c("BeaconManager", "Failed to stop monitoring", ex)
                }
            } else {
                synchronized(beaconManager.h) {
                    beaconManager.h.remove(region)
                    val monitoringStatus = g_2.b(beaconManager.a)
                    synchronized(monitoringStatus) {
                        monitoringStatus.c().remove(region)
                        monitoringStatus.h()
                    }
                }
            }
        }
    }

    private fun startRanging(beaconRegion: BeaconRegion) {
        val beaconManager = getBeaconManager()
        val region = beaconRegion.toRegion()
        b_2.a("BeaconManager", "API startRangingBeacons $region")
        b_2.a("BeaconManager", "startRanging")
        beaconManager.h()
        if (beaconManager.k()) {
            try {
                beaconManager.t(region)
            } catch (ex: RemoteException) {
                b_2.c("BeaconManager", "Failed to start ranging", ex)
            }
        } else {
            synchronized(beaconManager.g) {
                beaconManager.g.remove(region)
                beaconManager.g.add(region)
            }
            beaconManager.c()
        }
    }

    /**
     * beaconManager.d() runs on both branches, whether or not the call threw.
     */
    private fun stopRanging(beaconRegion: BeaconRegion) {
        // Stop ranging
        val beaconManager = getBeaconManager()
        val region = beaconRegion.toRegion()
        b_2.a("BeaconManager", "API stopRangingBeacons $region")
        b_2.a("BeaconManager", "stopRangingBeacons")
        beaconManager.h()
        if (beaconManager.k()) {
            try {
                beaconManager.v(region)
            } catch (ex: RemoteException) {
                b_2.c("BeaconManager", "Cannot stop ranging", ex)
            }
        } else {
            synchronized(beaconManager.g) {
                beaconManager.g.remove(region)
            }
        }
        beaconManager.d()
    }

    private fun onMonitorEvent(event: BeaconEventPayload) {
        // Only MonitoringEvent payloads act here. INSIDE starts ranging for the region, OUTSIDE
        // stops it, and every other type is ignored.
        if (event is MonitoringEvent) {
            FrameworkLogger.debug(this, "Monitoring event: region ${event.region.uniqueId} - type: ${event.type}")
            when (event.type) {
                MonitoringEvent.EventType.INSIDE -> {
                    startRanging(event.region)
                }

                MonitoringEvent.EventType.OUTSIDE -> {
                    stopRanging(event.region)
                }

                else -> Unit
            }
        }
    }

    companion object
}
