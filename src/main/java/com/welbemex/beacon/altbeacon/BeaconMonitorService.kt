/*
 * Keeps a beacon-scanning library's monitored and ranged regions in step with a caller-supplied
 * list of beacons, and turns region enter and exit events into ranging start and stop. update()
 * filters the list and turns each beacon into a region keyed by uuid, major and minor. It then
 * compares those regions with activeBeacons and starts or stops monitoring for the difference, on
 * one serial background dispatcher. Notifiers are registered only in start(): when no consumer is
 * bound it installs a foreground-service scan strategy and pushes every setting into the shared
 * BeaconManager, then adds one notifier, built on eventSource, for both monitoring and ranging
 * callbacks. onMonitorEvent, subscribed to that same eventSource, ranges a region while inside it,
 * and stop() tears down every region the manager monitors or ranges and removes all notifiers.
 */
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

import org.altbeacon.beacon.AppliedSettings
import org.altbeacon.beacon.Beacon as LibraryBeacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.DisabledBeaconSimulator
import org.altbeacon.beacon.ForegroundServiceScanStrategy
import org.altbeacon.beacon.JobServiceScanStrategy

import org.altbeacon.beacon.LogManager
import org.altbeacon.beacon.Loggers

import org.altbeacon.beacon.MonitoringStatus

import com.welbemex.beacon.common.event.EventSource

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
     * Update jobs are launched here, so they are not tied to any lifecycle and keep running until
     * they finish.
     */
    private val scope: CoroutineScope = GlobalScope
    /** Runs the work of one update() at a time, in the order of the calls, so the latest list holds. */
    private val updateDispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Only the application context is held, so the shared BeaconManager built from it does not
     * keep an Activity alive.
     */
    private val appContext = context.applicationContext
    /**
     * The BeaconManager is fetched on first use and then reused by every method below.
     */
    private val beaconManagerLazy = lazy { createBeaconManager(this.appContext) }
    /**
     * One source serves as the target of the notifier and as the stream onMonitorEvent subscribes
     * to; getBeaconEvents() and getEvents() both return it.
     */
    private val eventSource = EventSource<BeaconEventPayload>()
    override fun getBeaconEvents(): EventSource<BeaconEventPayload> = eventSource
    /**
     * The current set of wanted regions; every read and write happens while holding this set's own
     * monitor.
     */
    private val activeBeacons = mutableSetOf<BeaconRegion>()
    /**
     * One notifier instance, built on eventSource, is registered in start() as both the monitor
     * notifier and the range notifier.
     */
    private val notifierLazy = lazy { BeaconRegionNotifier(eventSource) }
    /**
     * Notification id handed to the foreground-service scan strategy together with
     * foregroundServiceNotification.
     */
    private val notificationId = R.id.beacon_foreground_service_notification

    /**
     * Returns at once; the work runs later on updateDispatcher, so callers must not expect regions
     * to be changed when this returns.
     */
    override fun update(items: Collection<Beacon>) {
        FrameworkLogger.debug(this, "update() with ${items.size} beacon(s)")
        scope.launch(updateDispatcher) {
            // For a beacon with uuid U, major 1 and minor 2 the region id is "U-1-2"; two input
            // beacons that yield equal regions are collapsed by distinct().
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
                // Example: active {A, B} and new list [B, C] give newly active [C] and newly
                // inactive [A], and the set becomes {B, C}.
                val newlyActiveBeacons = beaconRegions
                    .filterNot { it in activeBeacons }
                val newlyInactiveBeacons = activeBeacons
                    .filterNot { it in beaconRegions }

                // Both differences are already copied into new lists, so clearing and refilling
                // the set here does not change them.
                activeBeacons.clear()
                activeBeacons += beaconRegions

                // Dropped regions stop both monitoring and ranging, since ranging may have been
                // started for them by an INSIDE event.
                stopMonitoring(newlyInactiveBeacons)
                newlyInactiveBeacons.forEach { stopRanging(it) }

                startMonitoring(newlyActiveBeacons)
            }

            // A non-empty list re-runs startMonitoring for every active region, including ones
            // that were already monitored; an empty list stops everything the manager knows of.
            if (beaconRegions.isNotEmpty()) {
                startMonitoringActiveRegions()
            } else {
                stop()
            }
        }
    }

    override fun getEvents(): EventSource<BeaconEventPayload> = eventSource

    private fun startMonitoringActiveRegions() {
        FrameworkLogger.debug(this, "start()")
        // Without BLE support only a log line is written, though activeBeacons has already been
        // updated.
        if (!bluetoothCheck()) {
            FrameworkLogger.debug(this, "Device does not support BLE")
        } else {
            synchronized(activeBeacons) {
                // Subscribing here lets INSIDE and OUTSIDE events from the notifier drive
                // startRanging and stopRanging.
                eventSource.subscribe(::onMonitorEvent)
                startMonitoring(activeBeacons)
            }
        }
    }

    override fun start() {
        FrameworkLogger.debug(this, "start()")
        // Returns before any settings change or notifier registration when BLE is unsupported.
        if (!bluetoothCheck()) {
            FrameworkLogger.debug(this, "Device does not support BLE")
            return
        }
        // The settings block runs only while no consumer is bound; in either case the notifiers
        // are added afterwards.
        if (!getBeaconManager().isAnyConsumerBound()) {
            // Switch to scanning through a foreground service while no consumer is bound.
            val beaconManager = getBeaconManager()
            val oldSettings = beaconManager.settings
            // Copies every old setting except the distance calculator factory and the scan
            // strategy, which become a new ModelSpecificDistanceCalculatorFactory and a
            // ForegroundServiceScanStrategy using this class's notification.
            beaconManager.settings = AppliedSettings(
                oldSettings.debug,
                oldSettings.regionStatePersistenceEnabled,
                oldSettings.hardwareEqualityEnforced,
                oldSettings.scanPeriods,
                oldSettings.regionExitPeriodMillis,
                oldSettings.useTrackingCache,
                oldSettings.maxTrackingAgeMillis,
                oldSettings.manifestCheckingDisabled,
                oldSettings.beaconSimulator,
                oldSettings.rssiFilterImplClass,
                oldSettings.distanceModelUpdateUrl,
                ModelSpecificDistanceCalculatorFactory(),
                ForegroundServiceScanStrategy(foregroundServiceNotification, notificationId),
                true,
            )
            // The form true == x treats a null Boolean setting as false; the same form is used for
            // each nullable flag below.
            LibraryBeacon.hardwareEqualityEnforced = true == oldSettings.hardwareEqualityEnforced
            // Throws NullPointerException when the copied settings carry no distance model update
            // URL.
            Objects.requireNonNull(beaconManager.settings.distanceModelUpdateUrl)
            val instance = BeaconManager.instance
            if (instance != null && instance.isScannerInDifferentProcess()) {
                LogManager.warning("BeaconManager", "Unsupported configuration change made for BeaconScanner in separate process")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val settings = beaconManager.settings
                // 900000 ms is 15 minutes; the warning is logged only when the applied strategy is
                // a JobServiceScanStrategy.
                if (settings.scanPeriods.backgroundScanPeriodMillis < 900000L && settings.scanStrategy is JobServiceScanStrategy) {
                    LogManager.warning(
                        "BeaconManager",
                        "Setting a short backgroundBetweenScanPeriod has no effect on Android 8+, which is limited to scanning every ~15 minutes"
                    )
                }
            }
            val simulator = beaconManager.settings.beaconSimulator
            // A non-null simulator of any class other than DisabledBeaconSimulator is installed
            // globally; otherwise the global simulator is cleared to null.
            if (simulator != null && simulator.javaClass != DisabledBeaconSimulator::class.java) {
                val beaconSimulator = beaconManager.settings.beaconSimulator
                LogManager.debug("BeaconManager", "API setBeaconSimulator $beaconSimulator")
                val simulatorInstance = BeaconManager.instance
                if (simulatorInstance != null && simulatorInstance.isScannerInDifferentProcess()) {
                    LogManager.warning("BeaconManager", "Unsupported configuration change made for BeaconScanner in separate process")
                }
                BeaconManager.beaconSimulator = beaconSimulator
            } else {
                LogManager.debug("BeaconManager", "API setBeaconSimulator null")
                val simulatorInstance = BeaconManager.instance
                if (simulatorInstance != null && simulatorInstance.isScannerInDifferentProcess()) {
                    LogManager.warning("BeaconManager", "Unsupported configuration change made for BeaconScanner in separate process")
                }
                BeaconManager.beaconSimulator = null
            }
            LibraryBeacon.hardwareEqualityEnforced = true == beaconManager.settings.hardwareEqualityEnforced
            // A debug setting of true selects the verbose logger; false or null selects the info
            // logger.
            if (true == beaconManager.settings.debug) {
                LogManager.logger = Loggers.verboseLogger
                LogManager.verboseLoggingEnabled = true
            } else {
                LogManager.logger = Loggers.infoLogger
                LogManager.verboseLoggingEnabled = false
            }
            val scanPeriods = beaconManager.settings.scanPeriods
            // When scan periods are present, all four periods are copied onto the manager.
            if (scanPeriods != null) {
                val backgroundBetweenScanPeriod = scanPeriods.backgroundBetweenScanPeriodMillis
                LogManager.debug("BeaconManager", "API setBackgroundBetweenScanPeriod $backgroundBetweenScanPeriod")
                beaconManager.backgroundBetweenScanPeriod = backgroundBetweenScanPeriod
                val backgroundScanPeriod = scanPeriods.backgroundScanPeriodMillis
                LogManager.debug("BeaconManager", "API setBackgroundScanPeriod $backgroundScanPeriod")
                beaconManager.backgroundScanPeriod = backgroundScanPeriod
                val foregroundBetweenScanPeriod = scanPeriods.foregroundBetweenScanPeriodMillis
                LogManager.debug("BeaconManager", "API setForegroundBetweenScanPeriod $foregroundBetweenScanPeriod")
                beaconManager.foregroundBetweenScanPeriod = foregroundBetweenScanPeriod
                val foregroundScanPeriod = scanPeriods.foregroundScanPeriodMillis
                LogManager.debug("BeaconManager", "API setForegroundScanPeriod $foregroundScanPeriod")
                beaconManager.foregroundScanPeriod = foregroundScanPeriod
            }
            val manifestCheckingDisabled = true == beaconManager.settings.manifestCheckingDisabled
            LogManager.debug("BeaconManager", "API setManifestCheckingDisabled $manifestCheckingDisabled")
            BeaconManager.manifestCheckingDisabled = manifestCheckingDisabled
            val regionExitPeriod = beaconManager.settings.regionExitPeriodMillis
            // The region exit period is applied only when set, converted to Long.
            if (regionExitPeriod != null) {
                BeaconManager.setRegionExitPeriod(regionExitPeriod.toLong())
            }
            val persistenceEnabled = true == beaconManager.settings.regionStatePersistenceEnabled
            LogManager.debug("BeaconManager", "API setRegionStatePerisistenceEnabled $persistenceEnabled")
            beaconManager.regionStatePersistenceEnabled = persistenceEnabled
            // State preservation is switched only when the scanner runs in this process.
            if (!beaconManager.isScannerInDifferentProcess()) {
                val managerContext = beaconManager.context
                if (persistenceEnabled) {
                    val monitoringStatus = MonitoringStatus.getInstanceForApplication(managerContext)
                    synchronized(monitoringStatus) {
                        // Preservation is turned on and saved once, only if it was off, under the
                        // status object's lock.
                        if (!monitoringStatus.statePreservationIsOn) {
                            monitoringStatus.statePreservationIsOn = true
                            monitoringStatus.saveMonitoringStatusIfOn()
                        }
                    }
                } else {
                    MonitoringStatus.getInstanceForApplication(managerContext).stopStatusPreservation()
                }
            }
            beaconManager.applySettings()
            // A compareTo result other than zero between old and new strategy counts as a change.
            val strategyChanged = oldSettings.scanStrategy.compareTo(beaconManager.settings.scanStrategy) != 0
            // Holding the consumers lock keeps the size checks and the unbinding of consumers
            // consistent with each other.
            synchronized(beaconManager.consumers) {
                if (strategyChanged && beaconManager.consumers.size > 0) {
                    LogManager.info(
                        "BeaconManager",
                        "ScanStrategy has changed. Unbinding and rebinding consumers.  Old strategry: " + oldSettings.scanStrategy +
                            ", new strategy: " + beaconManager.settings.scanStrategy
                    )
                    LogManager.info("BeaconManager", "unbinding all consumers for strategy change")
                    // The keys are copied first because unbindInternal changes the consumers map
                    // while the loop runs.
                    val consumers = ArrayList(beaconManager.consumers.keys)
                    for (consumer in consumers) {
                        beaconManager.unbindInternal(consumer)
                    }
                    beaconManager.scheduledScanJobsEnabledByFallback = false
                    beaconManager.configureScanStrategyWhenConsumersUnbound(consumers)
                } else if (beaconManager.consumers.size == 0) {
                    val scanStrategy = beaconManager.settings.scanStrategy
                    Objects.requireNonNull(scanStrategy)
                    scanStrategy.configure(beaconManager)
                }
            }
            // The distance calculator comes from the new factory with the manager's context, and
            // settings are applied a second time after it is set.
            LibraryBeacon.distanceCalculator = beaconManager.settings.distanceCalculatorFactory.getInstance(beaconManager.context)
            beaconManager.applySettings()
        }
        val monitorManager = getBeaconManager()
        val monitorNotifier = notifierLazy.value
        LogManager.debug("BeaconManager", "API addMonitorNotifier $monitorNotifier")
        // The monitor notifier is added only when determineIfCalledFromSeparateScannerProcess()
        // returns false; the range notifier below is always added.
        if (!monitorManager.determineIfCalledFromSeparateScannerProcess()) {
            monitorManager.monitorNotifiers.add(monitorNotifier)
        }
        val rangeManager = getBeaconManager()
        val rangeNotifier = notifierLazy.value
        LogManager.debug("BeaconManager", "API addRangeNotifier $rangeNotifier")
        rangeManager.rangeNotifiers.add(rangeNotifier)
    }

    override fun stop() {
        // Only onMonitorEvent's subscription is removed; activeBeacons keeps its contents.
        eventSource.unsubscribe(::onMonitorEvent)

        // Stop region monitoring
        val monitoredRegions = getBeaconManager().getMonitoredRegions()
        // Works from the regions the manager reports, not from activeBeacons, so regions monitored
        // by any caller of this manager are stopped too.
        stopMonitoring(
            monitoredRegions.map { it.toBeaconRegion() }
        )

        // Stop ranging.
        val rangingRegions = Collections.unmodifiableSet(getBeaconManager().rangedRegions)
        // map builds a full list before any stopRanging call changes the ranged regions behind
        // this view.
        rangingRegions.map { it.toBeaconRegion() }.forEach { region ->
            stopRanging(region)
        }

        // Remove all monitor and range notifiers.
        val monitorManager = getBeaconManager()
        LogManager.debug("BeaconManager", "API removeAllMonitorNotifiers")
        if (!monitorManager.determineIfCalledFromSeparateScannerProcess()) {
            // Clears all monitor and range notifiers on the manager, not just the one added by
            // start().
            monitorManager.monitorNotifiers.clear()
        }
        val rangeManager = getBeaconManager()
        LogManager.debug("BeaconManager", "API removeAllRangeNotifiers")
        rangeManager.rangeNotifiers.clear()
    }

    private fun getBeaconManager(): BeaconManager {
        return beaconManagerLazy.value
    }

    /**
     * Returns the library's per-application instance, so every service of this class shares one
     * manager.
     */
    private fun createBeaconManager(context: Context): BeaconManager {
        return BeaconManager.getInstanceForApplication(context)
    }

    /**
     * For each region, a bound consumer gets a direct startMonitoring call, and a RemoteException
     * is logged without stopping the loop; otherwise the region is queued for auto-binding.
     */
    private fun startMonitoring(beacons: Collection<BeaconRegion>) {
        beacons.forEach { beaconRegion ->
            val beaconManager = getBeaconManager()
            val region = beaconRegion.toRegion()
            LogManager.debug("BeaconManager", "API startMonitoring $region")
            beaconManager.ensureBackgroundPowerSaver()
            if (beaconManager.isAnyConsumerBound()) {
                try {
                    beaconManager.startMonitoring(region)
                } catch (ex: RemoteException) {
                    LogManager.error("BeaconManager", "Failed to start monitoring", ex)
                }
            } else {
                synchronized(beaconManager.autoBindMonitoredRegions) {
                    // Removing before adding leaves exactly one equal entry, holding the latest
                    // region object.
                    beaconManager.autoBindMonitoredRegions.remove(region)
                    beaconManager.autoBindMonitoredRegions.add(region)
                }
                // autoBind is called once per queued region.
                beaconManager.autoBind()
            }
        }
    }

    /**
     * Mirrors startMonitoring; when unbound it removes the region from the auto-bind queue and
     * from the saved region state, which is written out only if preservation is on.
     */
    private fun stopMonitoring(beacons: List<BeaconRegion>) {
        beacons.forEach { beaconRegion ->
            val beaconManager = getBeaconManager()
            val region = beaconRegion.toRegion()
            LogManager.debug("BeaconManager", "API stopMonitoring $region")
            beaconManager.ensureBackgroundPowerSaver()
            if (beaconManager.isAnyConsumerBound()) {
                try {
                    beaconManager.stopMonitoring(region)
                } catch (ex: RemoteException) {
                    LogManager.error("BeaconManager", "Failed to stop monitoring", ex)
                }
            } else {
                // Locks are taken in the order autoBindMonitoredRegions, then monitoringStatus.
                synchronized(beaconManager.autoBindMonitoredRegions) {
                    beaconManager.autoBindMonitoredRegions.remove(region)
                    val monitoringStatus = MonitoringStatus.getInstanceForApplication(beaconManager.context)
                    synchronized(monitoringStatus) {
                        monitoringStatus.getRegionsStateMap().remove(region)
                        monitoringStatus.saveMonitoringStatusIfOn()
                    }
                }
            }
        }
    }

    /**
     * Called from onMonitorEvent on INSIDE; when no consumer is bound the region joins the
     * auto-bind ranging queue, replacing any equal entry, and autoBind is called.
     */
    private fun startRanging(beaconRegion: BeaconRegion) {
        val beaconManager = getBeaconManager()
        val region = beaconRegion.toRegion()
        LogManager.debug("BeaconManager", "API startRangingBeacons $region")
        LogManager.debug("BeaconManager", "startRanging")
        beaconManager.ensureBackgroundPowerSaver()
        if (beaconManager.isAnyConsumerBound()) {
            try {
                beaconManager.startRangingBeacons(region)
            } catch (ex: RemoteException) {
                LogManager.error("BeaconManager", "Failed to start ranging", ex)
            }
        } else {
            synchronized(beaconManager.autoBindRangedRegions) {
                beaconManager.autoBindRangedRegions.remove(region)
                beaconManager.autoBindRangedRegions.add(region)
            }
            beaconManager.autoBind()
        }
    }

    /**
     * beaconManager.autoUnbindIfNeeded() runs on both branches, whether or not the call threw.
     */
    private fun stopRanging(beaconRegion: BeaconRegion) {
        // Stop ranging
        val beaconManager = getBeaconManager()
        val region = beaconRegion.toRegion()
        LogManager.debug("BeaconManager", "API stopRangingBeacons $region")
        LogManager.debug("BeaconManager", "stopRangingBeacons")
        beaconManager.ensureBackgroundPowerSaver()
        if (beaconManager.isAnyConsumerBound()) {
            try {
                beaconManager.stopRangingBeacons(region)
            } catch (ex: RemoteException) {
                LogManager.error("BeaconManager", "Cannot stop ranging", ex)
            }
        } else {
            // When unbound, the region is only dropped from the auto-bind ranging queue.
            synchronized(beaconManager.autoBindRangedRegions) {
                beaconManager.autoBindRangedRegions.remove(region)
            }
        }
        beaconManager.autoUnbindIfNeeded()
    }

    /**
     * Payloads other than MonitoringEvent, and event types other than INSIDE and OUTSIDE, are
     * ignored.
     */
    private fun onMonitorEvent(event: BeaconEventPayload) {
        if (event is MonitoringEvent) {
            FrameworkLogger.debug(this, "Monitoring event: region ${event.region.uniqueId} - type: ${event.type}")
            when (event.type) {
                // Example: an INSIDE event for region "U-1-2" starts ranging that region, and a
                // later OUTSIDE event for it stops ranging.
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
