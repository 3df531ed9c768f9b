/*
 * Guards start and stop with the started flag under this instance's lock. Start registers the
 * Bluetooth and then the location receivers and starts each monitor in list order; stop
 * unregisters and stops them in the same order. setEnabled and reset take no lock.
 */
package com.welbemex.beacon.dependencies

import com.welbemex.beacon.common.framework.logging.FrameworkLogger
import com.welbemex.beacon.devicestatus.BluetoothStatusMonitor
import com.welbemex.beacon.devicestatus.LocationStatusMonitor

/**
 * The campaign manager: start() registers the Bluetooth and location status receivers and starts
 * the given monitors, stop() undoes it. Repeated starts or stops do nothing more.
 */
class ProximityCampaignManager internal constructor(
    private val bluetoothStatusMonitor: BluetoothStatusMonitor,
    private val locationStatusMonitor: LocationStatusMonitor,
    private val monitors: List<CampaignManager> = emptyList(),
) : CampaignManager {

    @Volatile
    var started = false
        private set

    @Volatile
    var enabled = false
        private set

    @Synchronized
    override fun start() {
        if (started) {
            return
        }
        started = true
        bluetoothStatusMonitor.register()
        locationStatusMonitor.register()
        monitors.forEach { it.start() }
        FrameworkLogger.log(this, "started")
    }

    @Synchronized
    override fun stop() {
        if (!started) {
            return
        }
        started = false
        bluetoothStatusMonitor.unregister()
        locationStatusMonitor.unregister()
        monitors.forEach { it.stop() }
        FrameworkLogger.log(this, "stopped")
    }

    /**
     * Only records the flag and forwards it; it never calls start or stop itself.
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        monitors.forEach { it.setEnabled(enabled) }
    }

    /**
     * Each monitor is first stopped through stop() and then reset, so a monitor's reset can run
     * after its stop.
     */
    override fun reset() {
        stop()
        enabled = false
        monitors.forEach { it.reset() }
    }
}
