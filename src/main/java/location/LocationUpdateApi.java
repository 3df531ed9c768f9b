package location;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Location updates through callbacks: a callback keeps updates running while it is added; the
 * persister only stores what they bring.
 */
public interface LocationUpdateApi {
  void addListener(LocationPersister locationPersister);

  void addCallback(Function1<? super Location, Unit> callback);

  void removeCallback(Function1<? super Location, Unit> callback);

  /**
   * How often and how far apart updates come: milliseconds between updates, the shortest gap the
   * app accepts, and metres between fixes.
   */
  final class LocationConfig {
    public long interval = 10_000L;
    public long fastestInterval = 5_000L;
    public float displacement = 0f;
  }
}
