/*
 * Chooses the location source once, at construction, and forwards every call to it. When Google
 * Play services are available it uses the fused provider, otherwise the platform one. Both get
 * DEFAULT_CONFIG, so the choice changes only the source, not the settings.
 */
package location;

import android.content.Context;
import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class LocationProvider implements LocationUpdateApi {
  /**
   * Shared by every instance; its values come from LocationConfig's no-argument constructor.
   */
  public static final LocationUpdateApi.LocationConfig DEFAULT_CONFIG = new LocationUpdateApi.LocationConfig();
  public final LocationUpdateApi delegate;

  public LocationProvider(Context context) {
    LocationUpdateApi provider;
    Intrinsics.checkNotNullParameter(context, "context");
    // Prefer the Play Services provider when Google Play services are available.
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
      provider = new FusedLocationProvider(context, DEFAULT_CONFIG);
    } else {
      // Any result other than SUCCESS, for example services that are missing, out of date or
      // disabled, lands here.
      provider = new PlatformLocationProvider(context, DEFAULT_CONFIG);
    }
    this.delegate = provider;
  }

  @Override
  public void addListener(LocationPersister locationPersister) {
    this.delegate.addListener(locationPersister);
  }

  @Override
  public void addCallback(Function1<? super Location, Unit> callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.delegate.addCallback(callback);
  }

  @Override
  public void removeCallback(Function1<? super Location, Unit> callback) {
    this.delegate.removeCallback(callback);
  }
}
