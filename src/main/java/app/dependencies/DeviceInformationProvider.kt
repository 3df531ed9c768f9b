package app.dependencies

import app.platform.DeviceInformation

/** Gives the information of the device the app runs on. */
fun interface DeviceInformationProvider : () -> DeviceInformation {

    /** The device information now. */
    fun current(): DeviceInformation = invoke()
}
