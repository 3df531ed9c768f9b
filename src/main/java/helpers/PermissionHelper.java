package helpers;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * Asks for a runtime permission and tells the callback the answer. The activity hands the
 * permission results back through {@link #onRequestPermissionsResult(int, int[])}.
 */
public final class PermissionHelper {

    // Request codes of the questions still waiting for an answer, and who to tell.
    private static final HashMap<Integer, CameraHelper.Callback> pending = new HashMap<>();
    private static int nextRequestCode = 0x4b00;

    private PermissionHelper() {
    }

    /** Tells callback at once when permission is already granted, else asks the user. */
    public static void requestPermission(AppCompatActivity activity, String permission, CameraHelper.Callback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Tells the callback of requestCode whether every permission asked was granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        CameraHelper.Callback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
