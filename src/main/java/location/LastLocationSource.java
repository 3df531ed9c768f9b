/*
 * Contract for reading a last location directly or awaiting one in a coroutine.
 */
package location;

import android.location.Location;

import kotlin.coroutines.Continuation;

public interface LastLocationSource {
  Location getLastLocation();

  Object awaitLocation(Continuation<? super Location> continuation);
}
