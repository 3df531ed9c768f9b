package location;

import kotlinx.coroutines.flow.Flow;

/**
 * Source of LocationUpdate values, shaped by a LocationRequestConfig per call.
 */
public interface LocationSource {
  Flow<LocationUpdate> observeLocation(LocationRequestConfig locationRequestConfig);

  /**
   * The name the permission gate calls its delegate by: the same stream as observeLocation.
   */
  default Flow<LocationUpdate> configureLocation(LocationRequestConfig locationRequestConfig) {
    return observeLocation(locationRequestConfig);
  }
}
