package location;

import java.util.List;

public abstract class LocationException extends Exception {
  /**
   * Shared instances under the names of their classes, so that Kotlin code can use them as values,
   * as it would an object. They are made here, not read from INSTANCE, so that neither class's
   * initialisation waits on the other's.
   */
  public static final SettingsException SettingsException = new SettingsException(null);
  public static final ResolutionException ResolutionException = new ResolutionException(null);
  public static final TimeoutException TimeoutException = new TimeoutException(null);
  public static final PlayServicesException PlayServicesException = new PlayServicesException(null);

  public LocationException(Throwable throwable) {
    super(throwable);
  }

  public static final class SettingsException extends LocationException {
    /**
     * Shared instance with no cause; its stack trace is the one captured when the class was
     * initialised, not where it is thrown.
     */
    public static final SettingsException INSTANCE = new SettingsException(null);

    public SettingsException(Throwable throwable) {
      super(throwable);
    }
  }

  public static final class ResolutionException extends LocationException {
    public static final ResolutionException INSTANCE = new ResolutionException(null);

    public ResolutionException(Throwable throwable) {
      super(throwable);
    }
  }

  public static final class TimeoutException extends LocationException {
    public static final TimeoutException INSTANCE = new TimeoutException(null);

    public TimeoutException(Throwable throwable) {
      super(throwable);
    }
  }

  public static final class PlayServicesException extends LocationException {
    public static final PlayServicesException INSTANCE = new PlayServicesException(null);

    public PlayServicesException(Throwable throwable) {
      super(throwable);
    }
  }

  public static final class DetailedException extends LocationException {
    public final List<String> availableProviders;

    /**
     * The provider argument is not stored; only the list is kept, as given, without copying.
     */
    public DetailedException(String provider, List<String> availableProviders) {
      super(null);
      this.availableProviders = availableProviders;
    }
  }
}
