/*
 * Adapts the platform LocationListener to four optional function callbacks, one per event. Each
 * event goes to its callback when that callback is non-null and is dropped otherwise, so callers
 * can pass null for events they ignore.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackLocationListener implements LocationListener {
  public final Function3<String, Integer, Bundle, Unit> onStatus;
  public final Function1<String, Unit> onEnabled;
  public final Function1<String, Unit> onDisabled;
  public final Function1<Location, Unit> onLocation;

  public CallbackLocationListener(Function1<? super Location, Unit> onLocation, Function3<? super String, ? super Integer, ? super Bundle, Unit> onStatus, Function1<? super String, Unit> onEnabled, Function1<? super String, Unit> onDisabled) {
    // The casts only narrow the wildcard types so the fields can be invoked; the same function
    // objects are stored.
    this.onLocation = (Function1<Location, Unit>) onLocation;
    this.onStatus = (Function3<String, Integer, Bundle, Unit>) onStatus;
    this.onEnabled = (Function1<String, Unit>) onEnabled;
    this.onDisabled = (Function1<String, Unit>) onDisabled;
  }

  @Override // android.location.LocationListener
  public void onLocationChanged(Location location) {
    // A null location throws before any callback runs; the two provider events do the same for a
    // null provider name.
    Intrinsics.checkNotNullParameter(location, "location");
    Function1<Location, Unit> callback = this.onLocation;
    if (callback != null) {
      callback.invoke(location);
    }
  }

  @Override // android.location.LocationListener
  public void onProviderDisabled(String provider) {
    Intrinsics.checkNotNullParameter(provider, "provider");
    Function1<String, Unit> callback = this.onDisabled;
    if (callback != null) {
      callback.invoke(provider);
    }
  }

  @Override // android.location.LocationListener
  public void onProviderEnabled(String provider) {
    Intrinsics.checkNotNullParameter(provider, "provider");
    Function1<String, Unit> callback = this.onEnabled;
    if (callback != null) {
      callback.invoke(provider);
    }
  }

  @Override // android.location.LocationListener
  public void onStatusChanged(String provider, int status, Bundle bundle) {
    // Unlike the other events, there is no null check on the provider here; the int status is
    // boxed because the function type takes an Integer.
    Function3<String, Integer, Bundle, Unit> callback = this.onStatus;
    if (callback != null) {
      callback.invoke(provider, Integer.valueOf(status), bundle);
    }
  }
}
