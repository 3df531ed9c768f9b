package locationsettings;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;

/**
 * What a location-settings check asks about, in the form LocationStatusMonitor builds it.
 */
public final class SettingsRequest {
    public final List<LocationRequest> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public SettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }

    public LocationSettingsRequest toLocationSettingsRequest() {
        return new LocationSettingsRequest.Builder()
                .addAllLocationRequests(this.requests)
                .setAlwaysShow(this.alwaysShow)
                .setNeedBle(this.needBle)
                .build();
    }
}
