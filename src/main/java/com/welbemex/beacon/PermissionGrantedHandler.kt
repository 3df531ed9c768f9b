package com.welbemex.beacon

/**
 * Run once every proximity permission is held: starts and enables the campaigns and closes the
 * activity (ProximityDismissAction).
 */
class PermissionGrantedHandler(private val activity: ProximityActivity) : () -> Any? {
    override fun invoke(): Any? = ProximityDismissAction(activity).invoke()
}
