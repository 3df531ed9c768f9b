/*
 * Builds the fused location client for a FusedLocationProvider and serves as that provider's lazy
 * initializer.
 */
package location;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.location.LocationServices;

public final class LocationClientFactory extends Lambda implements Function0 {
  public final FusedLocationProvider provider;

  public LocationClientFactory(FusedLocationProvider provider) {
    super(0);
    this.provider = provider;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Uses the provider's application context, which lives as long as the process.
    return LocationServices.getFusedLocationProviderClient(provider.appContext);
  }
}
