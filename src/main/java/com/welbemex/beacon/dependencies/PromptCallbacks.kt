package com.welbemex.beacon.dependencies

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor

/*
 * What the device-status prompters ask of the screen: whether one is up to show a dialog on, the
 * activity in front, and a dialog builder on it. The Bluetooth and Play services prompters each
 * get their own set.
 */

private fun ActivityLifecycleMonitor.liveActivity(): Activity? =
    activityState.value?.takeUnless { it.isFinishing || it.isDestroyed }

private fun ActivityLifecycleMonitor.requireActivity(): Activity =
    liveActivity() ?: throw IllegalStateException("No activity in front")

class BluetoothPromptAvailability(private val monitor: ActivityLifecycleMonitor) : () -> Boolean {
    override fun invoke(): Boolean = monitor.liveActivity() != null
}

class BluetoothActivityProvider(private val monitor: ActivityLifecycleMonitor) : () -> Activity {
    override fun invoke(): Activity = monitor.requireActivity()
}

class BluetoothDialogBuilderProvider(private val monitor: ActivityLifecycleMonitor) : () -> AlertDialog.Builder {
    override fun invoke(): AlertDialog.Builder = AlertDialog.Builder(monitor.requireActivity())
}

class PlayServicesPromptAvailability(private val monitor: ActivityLifecycleMonitor) : () -> Boolean {
    override fun invoke(): Boolean = monitor.liveActivity() != null
}

class PlayServicesActivityProvider(private val monitor: ActivityLifecycleMonitor) : () -> Activity {
    override fun invoke(): Activity = monitor.requireActivity()
}

class PlayServicesDialogBuilderProvider(private val monitor: ActivityLifecycleMonitor) : () -> AlertDialog.Builder {
    override fun invoke(): AlertDialog.Builder = AlertDialog.Builder(monitor.requireActivity())
}
