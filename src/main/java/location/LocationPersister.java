/*
 * Saves each location it receives into shared preferences as a JSON object under the key
 * lastKnownLocation, replacing the previous one. Nine Location fields are written by name. The
 * save is skipped when no preferences are available, and the call returns Unit unless it throws.
 */
package location;

import android.content.SharedPreferences;
import android.location.Location;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import settings.AppPreferences;

public final class LocationPersister extends Lambda implements Function1 {
  public final LocationStore owner;

  public LocationPersister(LocationStore locationStore) {
    super(1);
    this.owner = locationStore;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object value) {
    try {
      Location location = (Location) value;
      // A null or non-Location value fails here, before anything is written.
      Intrinsics.checkNotNullParameter(location, "it");
      SharedPreferences preferences = AppPreferences.getSharedPreferences();
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode node = objectMapper.createObjectNode();
        node.put("provider", location.getProvider());
        node.put("accuracy", location.getAccuracy());
        node.put("altitude", location.getAltitude());
        node.put("bearing", location.getBearing());
        // elapsedRealtimeNanos is nanoseconds since boot, while time is wall-clock milliseconds
        // since the epoch; a reader has to know which is which.
        node.put("elapsedRealtimeNanos", location.getElapsedRealtimeNanos());
        node.put("latitude", location.getLatitude());
        node.put("longitude", location.getLongitude());
        node.put("speed", location.getSpeed());
        node.put("time", location.getTime());
        String json = objectMapper.writeValueAsString(node);
        Intrinsics.checkNotNullExpressionValue(json, "writeValueAsString(...)");
        editor.putString("lastKnownLocation", json);
        // apply writes in the background and reports no failure, so the call returns before the
        // value is on disk.
        editor.apply();
      }
      return Unit.INSTANCE;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows checked exceptions (such as Jackson's) without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
