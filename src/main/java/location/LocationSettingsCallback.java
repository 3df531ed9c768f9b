package location;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;

public final class LocationSettingsCallback implements OnCompleteListener<LocationSettingsResponse> {
  public final PlayServicesLocationProvider owner;
  public final CompletableDeferred deferred;

  public LocationSettingsCallback(PlayServicesLocationProvider playServicesLocationProvider, CompletableDeferred deferred) {
    this.owner = playServicesLocationProvider;
    this.deferred = deferred;
  }

  /**
   * settingsCheckDeferred is cleared on both outcomes before the deferred gets the result, so no path
   * leaves it set.
   */
  @Override // com.google.android.gms.tasks.OnCompleteListener
  public final void onComplete(Task task) {
    Intrinsics.checkNotNullParameter(task, "locationSettingsResponseTask");
    if (!task.isSuccessful()) {
      owner.settingsCheckDeferred = null;
      Exception exception = task.getException();
      // A failed task is expected to carry an exception; a null one throws here and the
      // deferred gets nothing.
      Intrinsics.checkNotNull(exception);
      deferred.completeExceptionally(exception);
      return;
    }
    owner.settingsCheckDeferred = null;
    deferred.complete(Unit.INSTANCE);
  }
}
