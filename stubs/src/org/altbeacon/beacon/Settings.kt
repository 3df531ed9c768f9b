// Stand-in for the unserved beacon-scanning library (org.altbeacon:android-beacon-library):
// the settings the app reads and replaces, with only the members it calls.
package org.altbeacon.beacon

import android.app.Notification
import android.content.Context

/** The settings in effect; null means "library default". */
class AppliedSettings(
    val debug: Boolean?,
    val regionStatePersistenceEnabled: Boolean?,
    val hardwareEqualityEnforced: Boolean?,
    val scanPeriods: ScanPeriods,
    val regionExitPeriodMillis: Int?,
    val useTrackingCache: Boolean?,
    val maxTrackingAgeMillis: Int?,
    val manifestCheckingDisabled: Boolean?,
    val beaconSimulator: Any?,
    val rssiFilterImplClass: Class<*>?,
    val distanceModelUpdateUrl: String?,
    val distanceCalculatorFactory: DistanceCalculatorFactory,
    val scanStrategy: ScanStrategy,
    val longScanForcingEnabled: Boolean?,
) {
    companion object {
        fun defaults() = AppliedSettings(
            false, true, false, ScanPeriods(1100L, 0L, 10000L, 300000L), 10000, true, 10000,
            false, DisabledBeaconSimulator(), null, "", ModelSpecificDistanceCalculatorFactory(),
            JobServiceScanStrategy(), false,
        )
    }
}

class ScanPeriods(
    val foregroundScanPeriodMillis: Long,
    val foregroundBetweenScanPeriodMillis: Long,
    val backgroundScanPeriodMillis: Long,
    val backgroundBetweenScanPeriodMillis: Long,
)

/** How scans are run; strategies of one kind compare equal. */
abstract class ScanStrategy : Comparable<ScanStrategy> {
    var configuredWith: BeaconManager? = null
        private set

    open fun configure(beaconManager: BeaconManager) {
        configuredWith = beaconManager
    }

    override fun compareTo(other: ScanStrategy): Int =
        if (this == other) 0 else javaClass.name.compareTo(other.javaClass.name).let { if (it == 0) 1 else it }
}

class JobServiceScanStrategy : ScanStrategy() {
    override fun equals(other: Any?) = other is JobServiceScanStrategy
    override fun hashCode() = 1
}

/** Scanning from a foreground service that shows the given notification under the given id. */
class ForegroundServiceScanStrategy(val notification: Notification, val notificationId: Int) : ScanStrategy() {
    override fun equals(other: Any?) =
        other is ForegroundServiceScanStrategy && other.notificationId == notificationId && other.notification == notification
    override fun hashCode() = notificationId
}

class DisabledBeaconSimulator

/** Turns a signal strength at a distance of one metre and a received strength into metres. */
fun interface DistanceCalculator {
    fun calculateDistance(txPower: Int, rssi: Double): Double
}

fun interface DistanceCalculatorFactory {
    fun getInstance(context: Context): DistanceCalculator
}

/** The usual path-loss curve, for every device model alike. */
class ModelSpecificDistanceCalculatorFactory : DistanceCalculatorFactory {
    override fun getInstance(context: Context) = DistanceCalculator { txPower, rssi ->
        if (rssi == 0.0) -1.0 else Math.pow(10.0, (txPower - rssi) / 20.0)
    }
}
