/*
 * Starts platform location updates for a PlatformLocationProvider, choosing gps when the device
 * lists it and network otherwise.
 */
package location;

import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class StartLocationUpdatesFunction extends FunctionReference implements Function0 {
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    PlatformLocationProvider provider = (PlatformLocationProvider) this.receiver;
    List allProviders = null;
    LocationManager locationManager = provider.appContext.getSystemService(LocationManager.class);
    if (locationManager != null) {
      allProviders = locationManager.getAllProviders();
    }
    // A missing LocationManager or a null list counts as no providers, so nothing is started.
    if (allProviders == null) {
      allProviders = Collections.emptyList();
    }
    String providerName = null;
    if (allProviders.contains("gps")) {
      providerName = "gps";
    } else if (allProviders.contains("network")) {
      providerName = "network";
    }
    // The flag is set only when a provider was found, so a device with neither gps nor network
    // leaves it false and a later call can try again. compareAndSet lets just one caller register.
    if (providerName != null && provider.started.compareAndSet(false, true)) {
      LocationManager locationManager2 = provider.appContext.getSystemService(LocationManager.class);
      if (locationManager2 != null) {
        // Updates come every config.interval milliseconds, filtered by config.displacement metres,
        // on the main thread.
        locationManager2.requestLocationUpdates(providerName, provider.config.interval, provider.config.displacement, provider, Looper.getMainLooper());
      }
    }
    return Unit.INSTANCE;
  }

  public StartLocationUpdatesFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
