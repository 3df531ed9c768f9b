package locationservices;

import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

import apicall.ApiCall;
import content.LocationSettingsCall;
import gmsapi.ApiClient;
import gmsapi.ApiDescriptor;
import tasks.ResultTask;

/**
 * The Play services settings client in the form LocationStatusMonitor builds it. A call it runs
 * carries a LocationSettingsCall, whose settings request goes to SettingsClient.checkLocationSettings.
 */
public final class SettingsApiClient extends ApiClient {
    public final SettingsClient client;

    public SettingsApiClient(Context context, ApiDescriptor api, ApiDescriptor.Options.NoOptions options, ApiClient.Settings settings) {
        this.client = LocationServices.getSettingsClient(context);
    }

    @Override
    public ResultTask execute(int method, ApiCall call) {
        LocationSettingsCall item = (LocationSettingsCall) call.call;
        return new ResultTask(this.client.checkLocationSettings(item.request.toLocationSettingsRequest()));
    }
}
