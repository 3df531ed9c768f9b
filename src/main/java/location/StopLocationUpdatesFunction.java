/*
 * Stops platform location updates for a PlatformLocationProvider by removing it as a listener.
 */
package location;

import android.location.LocationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class StopLocationUpdatesFunction extends FunctionReference implements Function0 {
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    PlatformLocationProvider provider = (PlatformLocationProvider) this.receiver;
    LocationManager locationManager = provider.appContext.getSystemService(LocationManager.class);
    if (locationManager != null) {
      // removeUpdates runs whether or not updates were started, and the flag is cleared afterwards
      // even if no LocationManager was found.
      locationManager.removeUpdates(provider);
    }
    // A later start registers again.
    provider.started.set(false);
    return Unit.INSTANCE;
  }

  public StopLocationUpdatesFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
