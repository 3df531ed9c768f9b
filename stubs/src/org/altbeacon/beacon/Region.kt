// Stand-in for the unserved beacon-scanning library (org.altbeacon:android-beacon-library):
// beacons, regions, the notifier callbacks, logging and the saved monitoring state.
package org.altbeacon.beacon

import android.content.Context

/** A beacon seen: proximity uuid (id1), major (id2), minor (id3). */
class Beacon(val id1: String, val id2: Int, val id3: Int, val rssi: Int = -60) {
    override fun toString() = "id1: $id1 id2: $id2 id3: $id3"

    companion object {
        @JvmStatic
        var hardwareEqualityEnforced = false
        @JvmStatic
        var distanceCalculator: DistanceCalculator? = null
    }
}

/** Beacons matching the given identifiers; a null identifier matches any value. */
data class Region(val uniqueId: String, val id1: String?, val id2: Int?, val id3: Int?) {
    fun matchesBeacon(beacon: Beacon): Boolean =
        (id1 == null || id1.equals(beacon.id1, ignoreCase = true)) &&
            (id2 == null || id2 == beacon.id2) &&
            (id3 == null || id3 == beacon.id3)
}

interface MonitorNotifier {
    fun didEnterRegion(region: Region)
    fun didExitRegion(region: Region)
    fun didDetermineStateForRegion(state: Int, region: Region)

    companion object {
        const val INSIDE = 1
        const val OUTSIDE = 0
    }
}

interface RangeNotifier {
    fun didRangeBeaconsInRegion(beacons: Collection<Beacon>, region: Region)
}

/** A sink for the library's log lines. */
fun interface Logger {
    fun log(level: String, tag: String, message: String, t: Throwable?)
}

object Loggers {
    @JvmStatic
    val verboseLogger = Logger { level, tag, message, t -> android.util.Log.println(android.util.Log.VERBOSE, tag, "$level $message" + (t?.let { " $it" } ?: "")) }
    /**
     * This stub logs every level but debug at INFO priority, unlike the library's info logger,
     * which logs warnings and errors at their own priorities.
     */
    @JvmStatic
    val infoLogger = Logger { level, tag, message, t ->
        if (level != "d") android.util.Log.println(android.util.Log.INFO, tag, message + (t?.let { " $it" } ?: ""))
    }
}

object LogManager {
    @JvmStatic
    var logger: Logger = Loggers.infoLogger
    @JvmStatic
    var verboseLoggingEnabled = false

    @JvmStatic
    fun debug(tag: String, message: String) = logger.log("d", tag, message, null)
    @JvmStatic
    fun error(tag: String, message: String, t: Throwable?) = logger.log("e", tag, message, t)
    @JvmStatic
    fun info(tag: String, message: String) = logger.log("i", tag, message, null)
    @JvmStatic
    fun warning(tag: String, message: String) = logger.log("w", tag, message, null)
}

/** The inside/outside state of each monitored region, kept across restarts while preservation is on. */
class MonitoringStatus private constructor() {
    var statePreservationIsOn = false
    private val regionsState: MutableMap<Region, Boolean> = HashMap()
    var saves = 0
        private set

    fun getRegionsStateMap(): MutableMap<Region, Boolean> = regionsState

    /**
     * This stub only counts the calls in saves and writes nothing, whereas the library's
     * MonitoringStatus stores the region states in a file.
     */
    fun saveMonitoringStatusIfOn() {
        if (statePreservationIsOn) saves++
    }

    fun stopStatusPreservation() {
        statePreservationIsOn = false
        regionsState.clear()
    }

    companion object {
        private var instance: MonitoringStatus? = null
        private var owner: Context? = null

        @JvmStatic
        fun getInstanceForApplication(context: Context): MonitoringStatus = synchronized(this) {
            instance?.takeIf { owner === context.applicationContext }
                ?: MonitoringStatus().also { instance = it; owner = context.applicationContext }
        }
    }
}
