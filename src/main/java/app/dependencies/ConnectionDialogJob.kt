/*
 * Shows a non-cancelable no-connection dialog until the connection flow reports Connected. run
 * builds the dialog on the current activity and then collects the flow: every non-connected state
 * shows the dialog, and the first Connected state ends collection.
 */
package app.dependencies

import android.app.AlertDialog
import com.welbemex.beacon.permissions.PermissionDialogClickListener
import connectivity.PhoneConnectionFlow
import dialogs.ActivityClickListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile
import strings.ResourceKey

class ConnectionDialogJob (
    private val owner: EntryPointDependenciesImpl,
) {
    /**
     * Kept as a field so that the onCompletion handler dismisses the same instance that
     * DialogShower shows.
     */
    private var dialog: AlertDialog? = null

    suspend fun run() {
        val activity = owner.getActivityLifecycleMonitor().getActivity()
        dialog = AlertDialog.Builder(activity)
            .setTitle(ResourceKey.error_not_connected)
            .setCancelable(false)
            .setMessage(ResourceKey.error_not_connected_detail)
            .setPositiveButton(ResourceKey.common_settings, ActivityClickListener(activity, 2))
            .setNegativeButton(android.R.string.cancel, PermissionDialogClickListener(activity, 2))
            .create()

        // The dismiss runs however this collect ends, also when the job is cancelled.
        owner.connectionFlow.takeWhile(ConnectedCheck()).onCompletion { dialog?.dismiss() }.collect(DialogShower(dialog!!))
    }

    /**
     * Returns true while not connected, so takeWhile ends at the first Connected value without
     * passing it on; if the first value is already Connected, the dialog is never shown.
     */
    class ConnectedCheck : suspend (PhoneConnectionFlow) -> Boolean {
        override suspend fun invoke(state: PhoneConnectionFlow): Boolean {
            return state !is PhoneConnectionFlow.Connected
        }
    }

    class DialogShower(private val dialog: AlertDialog) : FlowCollector<PhoneConnectionFlow> {
        override suspend fun emit(value: PhoneConnectionFlow) {
            dialog.show()
        }
    }
}
