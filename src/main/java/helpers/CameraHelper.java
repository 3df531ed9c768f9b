package helpers;

/** The camera permission as the page's pickers ask for it. */
public final class CameraHelper {

    /** Told whether the asked permission was granted. */
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private CameraHelper() {
    }
}
