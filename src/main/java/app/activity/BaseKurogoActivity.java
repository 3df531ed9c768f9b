/*
 * Base activity that forwards activity results, permission results and start events to app-wide
 * receivers. Results are wrapped in an ActivityResultEventPayload and posted to the application's
 * activityResults. Permission results go to PermissionHelper. Each start notifies every registered
 * binding that has a service. The static toast helper reaches the UI thread through the
 * application's current activity.
 */
package app.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import java.util.HashSet;

import core.BoundService;
import core.ServiceBinding;
import helpers.PermissionHelper;
import welbemex.kurogo.application.KurogoApplication;
import services.ServiceRegistry;
import androidx.appcompat.app.AppCompatActivity;
import timber.log.Timber;

public class BaseKurogoActivity extends AppCompatActivity {

    public static final String TAG = "q";

    /**
     * Show a toast on the UI thread of the current activity when called from a non UI thread.
     * @param messageId String resource id of the localized message.
     */
    public static void showToastErrorFromCallback(int messageId) {
        // When there is no current activity, the toast is dropped without any error.
        Activity activity = KurogoApplication.instance.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(messageId));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // notify listeners
        KurogoApplication.instance.activityResults.post(
                new ActivityResultEventPayload(requestCode, resultCode, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Any subclass that calls through to super.onCreate gets a black status bar.
        window.setStatusBarColor(Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.Forest.d("permission result in SUPER!!!", new Object[0]);
        // PermissionHelper receives only the request code and the grant results, not the
        // permission names.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();

        HashSet<ServiceBinding> bindings = ServiceRegistry.bindings;
        if (bindings.size() > 0) {
            for (ServiceBinding binding : bindings) {
                Service service = binding.service;
                // Bindings whose service is null are skipped. Any non-null service must be a
                // BoundService, or the cast throws ClassCastException.
                if (service != null) {
                    ((BoundService) service).onActivityStart();
                }
            }
        }
    }
}
