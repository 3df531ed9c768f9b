/*
 * Picks a location source each time a collection starts. When Google Play services report success,
 * updates come from the Play services source, and if that flow throws, collection switches to the
 * fallback source. Otherwise the fallback source is used directly. Both sources are built lazily,
 * so neither is created until a collection needs it. Updates from whichever source runs are
 * relayed through one channelFlow.
 */
package location

import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

class BestServiceLocationProvider(
    context: Context,
    @JvmField val activityLifecycleMonitor: ActivityLifecycleMonitor,
    activityResult: MutableSharedFlow<ActivityResult>,
) : LocationSource {

    /**
     * Exposes the shared flow of activity results as a read-only Flow, so holders of this field
     * cannot emit into it.
     */
    @JvmField val activityResult: Flow<ActivityResult> = activityResult

    private val context = context.applicationContext

    private val playServicesProvider : LocationSource by lazy(
        ProviderFactory(this) as () -> LocationSource
    )

    private val fallbackProvider : LocationSource by lazy(
        EnableServiceFactory(this) as () -> LocationSource
    )

    override fun observeLocation(
        locationRequestConfig: LocationRequestConfig
    ): Flow<LocationUpdate> = channelFlow {

        //Check to see if Google Play services are available
        when(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        ){
            //Ok.. all systems go (0 is the success code)
            ConnectionResult.SUCCESS -> {
                // An error thrown after some updates were already sent also triggers the fallback,
                // so a collector may see updates from both sources one after the other.
                playServicesProvider.observeLocation(locationRequestConfig).catch {
                    //any error falls back to the other provider
                    fallbackProvider.observeLocation(locationRequestConfig).collect { send(it) }
                }.collect { send(it) }
            }
            //Play services are not available
            else -> {
                fallbackProvider.observeLocation(locationRequestConfig).collect { send(it) }
            }
        }

    }
}
