/*
 * Builds the fused location request from the provider's config and serves as that provider's lazy
 * request. Two config values are checked before they are applied.
 */
package location;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationRequestFactory extends Lambda implements Function0 {
  public final FusedLocationProvider provider;

  public LocationRequestFactory(FusedLocationProvider provider) {
    super(0);
    this.provider = provider;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    LocationRequest request = LocationRequest.create();
    request.setInterval(provider.config.interval);
    LocationUpdateApi.LocationConfig config = provider.config;
    long fastestInterval = config.fastestInterval;
    // A negative fastest interval throws IllegalArgumentException, and zero is accepted; for
    // example, -1 is rejected with the message "illegal fastest interval: -1".
    if (fastestInterval < 0L) {
      throw new IllegalArgumentException(String.format("illegal fastest interval: %d", fastestInterval));
    }
    request.setFastestInterval(fastestInterval);
    float displacement = config.displacement;
    // A displacement below 0 is rejected; 0 passes and means updates regardless of the distance
    // moved.
    if (displacement < 0.0F) {
      throw new IllegalArgumentException("invalid displacement: " + displacement);
    }
    request.setSmallestDisplacement(displacement);
    return request;
  }
}
