package permissions

/** A listener made of two optional functions, one for each answer. */
class PermissionCallback(
    private val granted: (() -> Unit)?,
    private val denied: (() -> Unit)?
) : PermissionRequester.PermissionResultListener {

    override fun onGranted() {
        granted?.invoke()
    }

    override fun onDenied() {
        denied?.invoke()
    }
}
