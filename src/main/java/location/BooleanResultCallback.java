/*
 * Turns a permission prompt's answer into a boolean for a waiting coroutine, and clears the
 * owner's pending-result slot once the answer is in.
 */
package location;

import permissions.PermissionRequester;
import kotlinx.coroutines.CompletableDeferred;

public final class BooleanResultCallback implements PermissionRequester.PermissionResultListener {
  public final RequestForegroundLocationPermissionLocationProvider owner;
  /**
   * Completed at most once with the answer; a second complete call on a deferred that is already
   * done has no effect.
   */
  public final CompletableDeferred<Boolean> result;

  public BooleanResultCallback(RequestForegroundLocationPermissionLocationProvider foregroundPermissionProvider, CompletableDeferred result) {
    this.owner = foregroundPermissionProvider;
    this.result = result;
  }

  /**
   * Both outcomes clear pendingPermissionResult before the result receives the answer, false
   * for denied and true for granted.
   */
  @Override
  public void onDenied() {
    this.owner.pendingPermissionResult = null;
    this.result.complete(Boolean.FALSE);
  }

  @Override
  public void onGranted() {
    this.owner.pendingPermissionResult = null;
    this.result.complete(Boolean.TRUE);
  }
}
