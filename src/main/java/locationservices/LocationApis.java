package locationservices;

import com.google.android.gms.location.LocationServices;

import gmsapi.ApiDescriptor;

/**
 * The location Api of Play services (LocationServices.API), which its settings client serves.
 */
public final class LocationApis {
    public static final ApiDescriptor settingsApi = new ApiDescriptor(LocationServices.API);

    private LocationApis() {
    }
}
