/*
 * Contract for streaming location updates, under a given request configuration, as a Flow.
 */
package location;

import kotlinx.coroutines.flow.Flow;

public interface LocationSource {
  Flow<LocationUpdate> observeLocation(LocationRequestConfig locationRequestConfig);
}
