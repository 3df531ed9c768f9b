package com.welbemex.beacon.dependencies

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

/** Whether beacons can be scanned for now. */
fun interface BleSupportCheck {
    operator fun invoke(): Boolean

    companion object {
        /** True when the device has Bluetooth LE and its adapter is on. */
        fun of(context: Context): BleSupportCheck {
            val appContext = context.applicationContext
            return BleSupportCheck {
                appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                    appContext.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true
            }
        }
    }
}
