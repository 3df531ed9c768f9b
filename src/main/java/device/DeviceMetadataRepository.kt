package device

import android.os.Bundle
import api.AppConfig

/**
 * What the app tells the server about itself: its id (the configured one, else the manifest's
 * meta-data "KurogoAppId") and any other manifest meta-data entry by name.
 */
class DeviceMetadataRepository(private val appConfig: () -> AppConfig, private val metaData: Bundle) {

    val appId: String?
        get() = appConfig().appId ?: metaData.getString(AppConfig.META_APP_ID)

    fun metaDataValue(name: String): String? = metaData.get(name)?.toString()
}
