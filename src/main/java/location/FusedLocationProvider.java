/*
 * Delivers fused location updates from Google Play services to registered callbacks. The object is
 * itself the LocationCallback, so onLocationResult passes the newest location of each batch to its
 * listener set. The set's start and stop hooks point at startLocationService and
 * stopLocationService, which register and unregister this object with the fused client. The client
 * and the request are built lazily on first use, and the started flag keeps registration to one at
 * a time.
 */
package location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import listeners.ListenerRegistry;
import listeners.ListenerSet;
import kotlin.collections.CollectionsKt;

public final class FusedLocationProvider extends LocationCallback implements LocationUpdateApi, ListenerRegistry<Location> {
  public final Context appContext;
  public final LocationUpdateApi.LocationConfig config;
  public final ListenerSet<Location> callbacks;
  public final Lazy clientLazy;
  public final Lazy requestLazy;
  public final AtomicBoolean started;

  public FusedLocationProvider(Context context, LocationUpdateApi.LocationConfig locationConfig) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Keeps the application context rather than the given one, so the provider does not hold on to
    // an activity.
    Context applicationContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    ListenerSet<Location> listenerSet = new ListenerSet<>();
    this.appContext = applicationContext;
    this.config = locationConfig;
    this.callbacks = listenerSet;
    this.clientLazy = LazyKt.lazy(new LocationClientFactory(this));
    this.requestLazy = LazyKt.lazy(new LocationRequestFactory(this));
    this.started = new AtomicBoolean(false);
    listenerSet.onStart = new StartServiceFunction(0, this, FusedLocationProvider.class, "startLocationService", "startLocationService()V", 0);
    listenerSet.onStop = new StopServiceFunction(0, this, FusedLocationProvider.class, "stopLocationService", "stopLocationService()V", 0);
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

  @Override // com.google.android.gms.location.LocationCallback
  public void onLocationResult(LocationResult locationResult) {
    Intrinsics.checkNotNullParameter(locationResult, "locationResult");
    List locations = locationResult.getLocations();
    Intrinsics.checkNotNullExpressionValue(locations, "getLocations(...)");
    // Only the last, newest location of a batch is dispatched; an empty batch dispatches nothing.
    Location location = (Location) CollectionsKt.lastOrNull(locations);
    if (location != null) {
      this.callbacks.dispatch(location);
    }
  }
}
