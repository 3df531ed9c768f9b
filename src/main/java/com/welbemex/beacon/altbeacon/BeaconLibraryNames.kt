package com.welbemex.beacon.altbeacon

import android.content.Context
import org.altbeacon.beacon.AppliedSettings
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.DistanceCalculator
import org.altbeacon.beacon.DistanceCalculatorFactory
import org.altbeacon.beacon.LogManager
import org.altbeacon.beacon.Logger
import org.altbeacon.beacon.Loggers
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.MonitoringStatus
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.ScanPeriods
import org.altbeacon.beacon.ScanStrategy

// BeaconMonitorService was written against the beacon library under its shortened member names.
// Each name below is the library member it stands for, so that file reads the library as it is.

internal fun BeaconManager.Companion.i(context: Context) = getInstanceForApplication(context)
internal val BeaconManager.Companion.C get() = instance
internal var BeaconManager.Companion.H
    get() = beaconSimulator
    set(value) { beaconSimulator = value }
internal var BeaconManager.Companion.E
    get() = manifestCheckingDisabled
    set(value) { manifestCheckingDisabled = value }
internal fun BeaconManager.Companion.q(millis: Long) = setRegionExitPeriod(millis)

internal fun BeaconManager.k() = isAnyConsumerBound()
internal var BeaconManager.z
    get() = settings
    set(value) { settings = value }
internal var BeaconManager.x
    get() = backgroundBetweenScanPeriod
    set(value) { backgroundBetweenScanPeriod = value }
internal var BeaconManager.w
    get() = backgroundScanPeriod
    set(value) { backgroundScanPeriod = value }
internal var BeaconManager.v
    get() = foregroundBetweenScanPeriod
    set(value) { foregroundBetweenScanPeriod = value }
internal var BeaconManager.u
    get() = foregroundScanPeriod
    set(value) { foregroundScanPeriod = value }
internal var BeaconManager.j
    get() = regionStatePersistenceEnabled
    set(value) { regionStatePersistenceEnabled = value }
internal fun BeaconManager.m() = isScannerInDifferentProcess()
internal val BeaconManager.a: Context get() = context
internal fun BeaconManager.b() = applySettings()
internal val BeaconManager.b get() = consumers
internal fun BeaconManager.x(consumer: Any) = unbindInternal(consumer)
internal var BeaconManager.p
    get() = scheduledScanJobsEnabledByFallback
    set(value) { scheduledScanJobsEnabledByFallback = value }
internal fun BeaconManager.f(consumers: List<Any>) = configureScanStrategyWhenConsumersUnbound(consumers)
internal fun BeaconManager.g() = determineIfCalledFromSeparateScannerProcess()
internal val BeaconManager.e: MutableSet<MonitorNotifier> get() = monitorNotifiers
internal val BeaconManager.d: MutableSet<RangeNotifier> get() = rangeNotifiers
internal fun BeaconManager.j() = getMonitoredRegions()
internal val BeaconManager.f: MutableSet<Region> get() = rangedRegions
internal fun BeaconManager.h() = ensureBackgroundPowerSaver()
internal val BeaconManager.h: MutableSet<Region> get() = autoBindMonitoredRegions
internal val BeaconManager.g: MutableSet<Region> get() = autoBindRangedRegions
internal fun BeaconManager.c() = autoBind()
internal fun BeaconManager.d() = autoUnbindIfNeeded()
internal fun BeaconManager.s(region: Region) = startMonitoring(region)
internal fun BeaconManager.u(region: Region) = stopMonitoring(region)
internal fun BeaconManager.t(region: Region) = startRangingBeacons(region)
internal fun BeaconManager.v(region: Region) = stopRangingBeacons(region)

internal val AppliedSettings.a get() = debug
internal val AppliedSettings.b get() = regionStatePersistenceEnabled
internal val AppliedSettings.c get() = hardwareEqualityEnforced
internal val AppliedSettings.d get() = scanPeriods
internal val AppliedSettings.e get() = regionExitPeriodMillis
internal val AppliedSettings.f get() = useTrackingCache
internal val AppliedSettings.g get() = maxTrackingAgeMillis
internal val AppliedSettings.h get() = manifestCheckingDisabled
internal val AppliedSettings.i_4 get() = beaconSimulator
internal val AppliedSettings.j get() = rssiFilterImplClass
internal val AppliedSettings.k get() = distanceModelUpdateUrl
internal val AppliedSettings.l get() = distanceCalculatorFactory
internal val AppliedSettings.m get() = scanStrategy

internal val ScanPeriods.a get() = foregroundScanPeriodMillis
internal val ScanPeriods.b get() = foregroundBetweenScanPeriodMillis
internal val ScanPeriods.c get() = backgroundScanPeriodMillis
internal val ScanPeriods.d get() = backgroundBetweenScanPeriodMillis
internal fun ScanStrategy.k(beaconManager: BeaconManager) = configure(beaconManager)
internal fun DistanceCalculatorFactory.b(context: Context) = getInstance(context)

internal var Beacon.Companion.z
    get() = hardwareEqualityEnforced
    set(value) { hardwareEqualityEnforced = value }
internal var Beacon.Companion.A: DistanceCalculator?
    get() = distanceCalculator
    set(value) { distanceCalculator = value }

internal var LogManager.a: Logger
    get() = logger
    set(value) { logger = value }
internal var LogManager.b
    get() = verboseLoggingEnabled
    set(value) { verboseLoggingEnabled = value }
internal fun LogManager.a(tag: String, message: String) = debug(tag, message)
internal fun LogManager.c(tag: String, message: String, t: Throwable?) = error(tag, message, t)
internal fun LogManager.d(tag: String, message: String) = info(tag, message)
internal fun LogManager.f(tag: String, message: String) = warning(tag, message)
internal val Loggers.a get() = verboseLogger
internal val Loggers.b get() = infoLogger

internal fun MonitoringStatus.Companion.b(context: Context) = getInstanceForApplication(context)
internal var MonitoringStatus.d
    get() = statePreservationIsOn
    set(value) { statePreservationIsOn = value }
internal fun MonitoringStatus.h() = saveMonitoringStatusIfOn()
internal fun MonitoringStatus.j() = stopStatusPreservation()
internal fun MonitoringStatus.c() = getRegionsStateMap()
