package device

/** The headers that tell the server which app and device a request comes from. */
class DeviceHeaderProvider(private val info: () -> DeviceInfo, private val idStore: DeviceIdStore) {

    fun headers(): Map<String, String> {
        val device = info()
        val headers = linkedMapOf(
            HEADER_DEVICE to "${device.platform}/${device.osVersion} (${device.model}) app/${device.appVersion}",
            HEADER_DEVICE_ID to idStore.getDeviceId(),
        )
        device.appId?.let { headers[HEADER_APP_ID] = it }
        return headers
    }

    companion object {
        const val HEADER_DEVICE = "X-Kurogo-Device"
        const val HEADER_DEVICE_ID = "X-Kurogo-Device-Id"
        const val HEADER_APP_ID = "X-Kurogo-App-Id"
    }
}
