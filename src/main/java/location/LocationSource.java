package location;

/**
 * Source of LocationUpdate values, shaped by a LocationRequestConfig per call.
 */
public interface LocationSource {
  ka.f_2<LocationUpdate> observeLocation(LocationRequestConfig locationRequestConfig);
}
