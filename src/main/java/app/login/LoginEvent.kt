package app.login

import app.platform.DeviceInformation

/** A login the app records: of the [username], "internal" or "external" ([type]), on the device [data]. */
sealed class LoginEvent {
    abstract val username: String
    abstract val type: String
    abstract val data: DeviceInformation

    /** A login to the user's primary account. */
    data class Primary(override val username: String, override val type: String, override val data: DeviceInformation) : LoginEvent()

    /** A login to a secondary account. */
    data class Secondary(override val username: String, override val type: String, override val data: DeviceInformation) : LoginEvent()
}
