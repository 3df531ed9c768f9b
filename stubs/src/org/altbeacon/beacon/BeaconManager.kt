// Stand-in for the unserved beacon-scanning library (org.altbeacon:android-beacon-library):
// only the members the app calls. No radio is scanned: a test or a try feeds sightings with
// feedSighting() and feedAbsence(), and the manager answers with the monitor and range callbacks
// for the regions the app asked it to watch.
package org.altbeacon.beacon

import android.content.Context

/** One manager per application: watches regions, reports entering, leaving and ranged beacons. */
class BeaconManager private constructor(val context: Context) {
    var settings: AppliedSettings = AppliedSettings.defaults()
    var backgroundBetweenScanPeriod = 0L
    var backgroundScanPeriod = 0L
    var foregroundBetweenScanPeriod = 0L
    var foregroundScanPeriod = 0L
    var regionStatePersistenceEnabled = true
    var scheduledScanJobsEnabledByFallback = false
    /** Consumers bound to the scanning service; the stand-in binds none itself. */
    val consumers: MutableMap<Any, Any> = HashMap()
    val monitorNotifiers: MutableSet<MonitorNotifier> = LinkedHashSet()
    val rangeNotifiers: MutableSet<RangeNotifier> = LinkedHashSet()
    /** Regions watched while no consumer is bound (the app's case): these are scanned. */
    val autoBindMonitoredRegions: MutableSet<Region> = LinkedHashSet()
    val autoBindRangedRegions: MutableSet<Region> = LinkedHashSet()
    private val boundMonitoredRegions: MutableSet<Region> = LinkedHashSet()
    private val boundRangedRegions: MutableSet<Region> = LinkedHashSet()
    private val inside: MutableSet<Region> = HashSet()
    var scanning = false
        private set
    var settingsApplied = 0
        private set

    val rangedRegions: MutableSet<Region>
        get() = if (isAnyConsumerBound()) boundRangedRegions else autoBindRangedRegions

    fun getMonitoredRegions(): Collection<Region> =
        ArrayList(if (isAnyConsumerBound()) boundMonitoredRegions else autoBindMonitoredRegions)

    fun isAnyConsumerBound(): Boolean = synchronized(consumers) { consumers.isNotEmpty() }

    fun isScannerInDifferentProcess(): Boolean = false

    fun determineIfCalledFromSeparateScannerProcess(): Boolean = false

    fun applySettings() {
        settingsApplied++
    }

    fun unbindInternal(consumer: Any) {
        synchronized(consumers) { consumers.remove(consumer) }
    }

    fun configureScanStrategyWhenConsumersUnbound(consumers: List<Any>) {
        settings.scanStrategy.configure(this)
    }

    fun ensureBackgroundPowerSaver() = Unit

    /** Starts scanning for the auto-bind regions. */
    fun autoBind() {
        scanning = autoBindMonitoredRegions.isNotEmpty() || autoBindRangedRegions.isNotEmpty()
    }

    /** Stops scanning once no region is left to watch. */
    fun autoUnbindIfNeeded() {
        if (autoBindMonitoredRegions.isEmpty() && autoBindRangedRegions.isEmpty()) scanning = false
    }

    fun startMonitoring(region: Region) {
        boundMonitoredRegions.add(region)
    }

    fun stopMonitoring(region: Region) {
        boundMonitoredRegions.remove(region)
    }

    fun startRangingBeacons(region: Region) {
        boundRangedRegions.add(region)
    }

    fun stopRangingBeacons(region: Region) {
        boundRangedRegions.remove(region)
    }

    /**
     * A sighting of one beacon: every watched region it matches and that was not entered yet gets
     * didEnterRegion, and every ranged region it matches gets didRangeBeaconsInRegion.
     */
    fun feedSighting(beacon: Beacon) {
        if (!scanning && !isAnyConsumerBound()) return
        for (region in getMonitoredRegions().filter { it.matchesBeacon(beacon) }) {
            if (inside.add(region)) {
                monitorNotifiers.toList().forEach {
                    it.didEnterRegion(region)
                    it.didDetermineStateForRegion(MonitorNotifier.INSIDE, region)
                }
            }
        }
        for (region in ArrayList(rangedRegions).filter { it.matchesBeacon(beacon) }) {
            rangeNotifiers.toList().forEach { it.didRangeBeaconsInRegion(listOf(beacon), region) }
        }
    }

    /** The beacon is no longer seen: every entered region it matches gets didExitRegion. */
    fun feedAbsence(beacon: Beacon) {
        for (region in getMonitoredRegions().filter { it.matchesBeacon(beacon) }) {
            if (inside.remove(region)) {
                monitorNotifiers.toList().forEach {
                    it.didExitRegion(region)
                    it.didDetermineStateForRegion(MonitorNotifier.OUTSIDE, region)
                }
            }
        }
    }

    companion object {
        /** The manager of the running application; a new application gets a new one. */
        @JvmStatic
        var instance: BeaconManager? = null
            private set
        @JvmStatic
        var beaconSimulator: Any? = null
        @JvmStatic
        var manifestCheckingDisabled = false
        @JvmStatic
        var regionExitPeriod = 10000L
            private set

        @JvmStatic
        fun getInstanceForApplication(context: Context): BeaconManager = synchronized(this) {
            instance?.takeIf { it.context === context.applicationContext }
                ?: BeaconManager(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun setRegionExitPeriod(millis: Long) {
            regionExitPeriod = millis
        }
    }
}
