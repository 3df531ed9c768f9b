package location;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationRequestFactory extends Lambda implements Function0 {
  public final PlayServicesLocationProvider2 provider;

  public LocationRequestFactory(PlayServicesLocationProvider2 playServicesLocationProvider2) {
    super(0);
    this.provider = playServicesLocationProvider2;
  }

  /**
   * Runs once through requestLazy, so a bad config fails on the first start, not at construction.
   */
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    LocationRequest create = LocationRequest.create();
    PlayServicesLocationProvider2 playServicesLocationProvider2 = this.provider;
    create.setInterval(playServicesLocationProvider2.config.interval);
    LocationUpdateApi.LocationConfig config = playServicesLocationProvider2.config;
    long fastestInterval = config.fastestInterval;
    // Zero is accepted; e.g. -1 throws "illegal fastest interval: -1".
    if (fastestInterval < 0L) {
      throw new IllegalArgumentException(String.format("illegal fastest interval: %d", fastestInterval));
    }
    create.setFastestInterval(fastestInterval);
    float displacement = config.displacement;
    // Negative values throw; zero and NaN pass, since NaN < 0 is false.
    if (displacement < 0.0F) {
      throw new IllegalArgumentException("invalid displacement: " + displacement);
    }
    create.setSmallestDisplacement(displacement);
    return create;
  }
}
