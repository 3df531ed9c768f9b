package app.platform

/**
 * What a login event tells of the device: its [model], the Android [osVersion], the [appVersion],
 * and whether the app is a debug build ([isDebug]; null when unknown).
 */
data class DeviceInformation(
    @JvmField val model: String?,
    @JvmField val osVersion: String?,
    @JvmField val appVersion: String?,
    @JvmField val isDebug: Boolean?
)
