package helpers

import permissions.PermissionRequester

/** Camera access for pages. */
class CameraHelper {

    /** Hears whether the camera permission was granted. */
    interface Callback : PermissionRequester.PermissionResultListener
}
