/*
 * Delivers location updates from the platform LocationManager to registered callbacks, acting as
 * the LocationListener itself. The listener set's start and stop hooks point at references that
 * register this object for updates and remove it, and the started flag guards against registering
 * twice. Each location is dispatched as it arrives, and provider and status events are ignored.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import listeners.ListenerRegistry;
import listeners.ListenerSet;

public final class PlatformLocationProvider implements LocationUpdateApi, ListenerRegistry<Location>, LocationListener {
  public final Context appContext;
  public final LocationUpdateApi.LocationConfig config;
  public final ListenerSet<Location> callbacks;
  public final AtomicBoolean started;

  public PlatformLocationProvider(Context context, LocationUpdateApi.LocationConfig locationConfig) {
    Intrinsics.checkNotNullParameter(context, "context");
    Context applicationContext = context.getApplicationContext();
    // Keeps the application context, so system services are looked up from a context that outlives
    // any activity.
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    ListenerSet<Location> listenerSet = new ListenerSet<>();
    this.appContext = applicationContext;
    this.config = locationConfig;
    this.callbacks = listenerSet;
    this.started = new AtomicBoolean(false);
    listenerSet.onStart = new StartLocationUpdatesFunction(0, this, PlatformLocationProvider.class, "startLocationService", "startLocationService()V", 0);
    listenerSet.onStop = new StopLocationUpdatesFunction(0, this, PlatformLocationProvider.class, "stopLocationService", "stopLocationService()V", 0);
  }

  @Override
  public void addListener(LocationPersister locationPersister) {
    synchronized(this.callbacks) {
      this.callbacks.listeners.add(locationPersister);
      // Both steps run under the set's monitor, so another thread that also locks on the set never
      // sees one step without the other.
      this.callbacks.removeCallback(locationPersister);
    }
  }

  @Override
  public void addCallback(Function1<? super Location, Unit> callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callbacks.addCallback(callback);
  }

  @Override
  public void removeCallback(Function1<? super Location, Unit> callback) {
    this.callbacks.removeCallback(callback);
  }

  @Override // android.location.LocationListener
  public void onLocationChanged(Location location) {
    Intrinsics.checkNotNullParameter(location, "location");
    // Runs on the main looper, which is the looper passed when updates are requested.
    this.callbacks.dispatch(location);
  }

  /**
   * Before API 30 these are abstract on the platform; a provider switched on or off changes nothing
   * here.
   */
  @Override // android.location.LocationListener
  public void onProviderEnabled(String provider) {
  }

  @Override // android.location.LocationListener
  public void onProviderDisabled(String provider) {
  }

  /**
   * onStatusChanged is deprecated, and from API 29 the platform no longer calls it.
   */
  @Override // android.location.LocationListener
  public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
  }
}
