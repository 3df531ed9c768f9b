/*
 * Builds the dialog for one locate-site response and records it on the handler. It dismisses any
 * dialog the handler still holds, then fills the message and up to two buttons from the response's
 * data map. The new dialog is returned unshown, so the caller decides when to show it.
 */
package location

import app.activity.MultiActionClickListener
import androidx.appcompat.app.AlertDialog
import sitecontent.LocateSiteApiResponse

class LocateSiteDialogCoroutine(

    private val dialogHandler: SiteLocator,
    private val locateSiteResponse: LocateSiteApiResponse
) {

    suspend fun run(): AlertDialog {

        // The old dialog is dismissed before the handler's reference is overwritten below, so only
        // the newest one stays on screen.
        dialogHandler.dialog?.dismiss()

        val activity = dialogHandler.contextSource()

        val locationSwitchDialog: AlertDialog = with(AlertDialog.Builder(activity)) {

            val responseItems = locateSiteResponse.data

            setMessage(responseItems["message"])

            val confirmButtonTitle = responseItems["confirmButtonTitle"]

            val confirmButtonWebUrl = responseItems["confirmButtonWebURL"]

            // A button is added only when both its title and its URL are present. If neither pair
            // is complete, the dialog has only its message.
            if (confirmButtonTitle != null && confirmButtonWebUrl != null) {

                setPositiveButton(
                    confirmButtonTitle,
                    ContentItemSpec(
                        dialogHandler,
                        confirmButtonWebUrl
                    )
                )
            }

            val cancelButtonTitle = responseItems["cancelButtonTitle"]

            val cancelButtonUrl = responseItems["cancelButtonURL"]

            // Same rule as the confirm button: both keys must be present, otherwise no negative
            // button is set.
            if (cancelButtonTitle != null && cancelButtonUrl != null) {

                setNegativeButton(
                    cancelButtonTitle,
                    MultiActionClickListener(2, dialogHandler, cancelButtonUrl)
                )
            }

            setOnDismissListener(DialogDismissClearer(dialogHandler))

            create()
        }

        // Stored so that the next response can dismiss this dialog before showing its own.
        dialogHandler.dialog = locationSwitchDialog

        return locationSwitchDialog
    }
}
