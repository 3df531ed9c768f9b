package location

import kotlinx.coroutines.flow.Flow

/** The device's location from [provider] with [config], for the site's requests that send it. */
class LocationProviderLocationRepository(provider: LocationSource, config: LocationRequestConfig, @JvmField val updateInterval: Long) {

    val locations: Flow<LocationUpdate> = provider.observeLocation(config)
}
