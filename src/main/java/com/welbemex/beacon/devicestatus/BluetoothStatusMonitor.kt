/*
 * Watches Bluetooth adapter on/off broadcasts and reacts to each change. When Bluetooth turns off,
 * the user is asked to turn it back on, through a dialog if prompting is available and through a
 * notification otherwise. When it turns on, the proximity service's state updater is told in a
 * coroutine. register must run before unregister has any effect, because the receiver is only
 * built when register first reads it. The receiver gets the proximity service from the broadcast's
 * context on each call, so it holds no reference to the monitor.
 */
package com.welbemex.beacon.devicestatus

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welbemex.beacon.R
import com.welbemex.beacon.dependencies.DependenciesProvider
import com.welbemex.beacon.dependencies.ProximityServiceProvider
import com.welbemex.beacon.framework.AppInfo
import android.content.IntentFilter
import notifications.NotificationPoster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class BluetoothStatusMonitor(
    context: Context,
    dependencies: DependenciesProvider,
    private val bluetoothServiceStatusPrompter: DeviceStatusDependencies,
) {

    private val dependencies: () -> Any? = dependencies

    private val appContext = context.applicationContext

    private val retryCounter = sync.Counter().apply { count = 0 }

    private val lazyPendingAction = lazy { Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE) }

    private val settingsIntent = lazy { Intent("android.settings.BLUETOOTH_SETTINGS") }

    // The receiver and its filter are built on first registration.
    private val receiverLazy = lazy(BluetoothStateReceiverFactory.INSTANCE)

    private val filterLazy = lazy(BluetoothStateFilterFactory.INSTANCE)

    /** Starts following Bluetooth on/off broadcasts. */
    fun register() {
        NotificationHelper.registerReceiverCompat(
            appContext,
            receiverLazy.value as BroadcastReceiver,
            filterLazy.value as IntentFilter
        )
    }

    fun unregister() {
        // Only a receiver that register has built can have been registered; skipping the others
        // avoids the exception Android throws when unregistering an unknown receiver.
        if (receiverLazy.isInitialized()) {
            appContext.unregisterReceiver(receiverLazy.value as BroadcastReceiver)
        }
    }

    internal class BluetoothStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // The service is looked up on every broadcast because a manifest- or system-created
            // receiver instance carries no state of its own.
            val proximityService = ProximityServiceProvider.getProximityService(context)
            // A null intent gives null and a missing extra gives ERROR, and neither matches a
            // branch below, so such broadcasts are ignored.
            val newState = intent?.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.ERROR
            )
            // Transitional states such as turning on or turning off fall through, so only the
            // final off and on states trigger work.
            when (newState) {
                BluetoothAdapter.STATE_OFF -> {
                    BluetoothStatusMonitor.show(
                        proximityService.bluetoothServiceStatusPrompter()
                    )
                }
                BluetoothAdapter.STATE_ON -> {
                    // The update runs outside onReceive in a scope not tied to the receiver, so
                    // onReceive returns before the update completes.
                    GlobalScope.launch {
                        proximityService.stateUpdater().onBluetoothEnabled()
                    }
                }
            }
        }

    }

    companion object {

        /**
         * Lives in the companion so the receiver can call it without a monitor instance.
         */
        fun show(
            prompter: DeviceStatusDependencies,
        ) {
            // Either prompt with a dialog or fall back to a notification
            if (prompter.promptAvailability.invoke() as Boolean) {

                // Dialog work is moved to the main dispatcher in the prompter's scope, since the
                // caller may be on any thread.
                prompter.scope.launch(
                    Dispatchers.Main
                ) {
                    prompter.dialogBuilderProvider().apply {
                        setMessage(R.string.bluetooth_service_disabled_dialog_message)
                        setPositiveButton(
                            R.string.bluetooth_service_disabled_dialog_action,
                            DialogClickListener(prompter, 0)
                        )
                        setNegativeButton(R.string.cancel, null)
                    }.show()
                }
            } else {
                // Fallback path: instead of a dialog, posts a notification that carries the
                // prompter's enable intent.
                val appContext = prompter.appContext
                // The request code comes from an integer resource rather than a literal.
                val requestCode = appContext.resources.getInteger(
                    R.integer.bluetooth_service_status_start_activity_request_code
                )
                val notificationId = R.id.location_service_status_notification_id
                val disabledTitle =
                    appContext.getString(R.string.bluetooth_service_disabled_notification_title)
                val disabledMessage = appContext.getString(
                    R.string.bluetooth_service_disabled_notification_message_format,
                    AppInfo.appName()
                )
                // The title string is passed twice, once in the title slot and once in a later
                // slot.
                NotificationPoster.post(
                    appContext,
                    prompter.enableIntentLazy.value,
                    requestCode,
                    notificationId,
                    disabledTitle,
                    disabledMessage,
                    disabledTitle,
                    null
                )
            }
        }
    }

}
