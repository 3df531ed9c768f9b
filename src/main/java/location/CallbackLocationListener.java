package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts LocationListener events to optional callbacks; any callback left null makes its event a
 * no-op.
 */
public final class CallbackLocationListener implements LocationListener {
  public final Function3<String, Integer, Bundle, Unit> onStatus;
  public final Function1<String, Unit> onEnabled;
  public final Function1<String, Unit> onDisabled;
  public final Function1<Location, Unit> onLocation;

  public CallbackLocationListener(Function1<? super Location, Unit> onLocation, Function3<? super String, ? super Integer, ? super Bundle, Unit> onStatus, Function1<? super String, Unit> onEnabled, Function1<? super String, Unit> onDisabled) {
    // The casts only narrow the wildcard types; the same function objects are stored.
    this.onLocation = (Function1<Location, Unit>) onLocation;
    this.onStatus = (Function3<String, Integer, Bundle, Unit>) onStatus;
    this.onEnabled = (Function1<String, Unit>) onEnabled;
    this.onDisabled = (Function1<String, Unit>) onDisabled;
  }

  @Override // android.location.LocationListener
  public void onLocationChanged(Location location) {
    Intrinsics.checkNotNullParameter(location, "location");
    Function1<Location, Unit> function1 = this.onLocation;
    if (function1 != null) {
      function1.invoke(location);
    }
  }

  @Override // android.location.LocationListener
  public void onProviderDisabled(String str) {
    // The provider name must be non-null; null throws even when no callback is set.
    Intrinsics.checkNotNullParameter(str, "provider");
    Function1<String, Unit> function1 = this.onDisabled;
    if (function1 != null) {
      function1.invoke(str);
    }
  }

  @Override // android.location.LocationListener
  public void onProviderEnabled(String str) {
    Intrinsics.checkNotNullParameter(str, "provider");
    Function1<String, Unit> function1 = this.onEnabled;
    if (function1 != null) {
      function1.invoke(str);
    }
  }

  @Override // android.location.LocationListener
  public void onStatusChanged(String str, int status, Bundle bundle) {
    // Unlike the other events, the provider name is not null-checked here, and the status is boxed
    // before the call.
    Function3<String, Integer, Bundle, Unit> function3 = this.onStatus;
    if (function3 != null) {
      function3.invoke(str, Integer.valueOf(status), bundle);
    }
  }
}
