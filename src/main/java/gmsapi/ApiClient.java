package gmsapi;

import com.google.android.gms.common.api.GoogleApi;

import apicall.ApiCall;
import tasks.ResultTask;

/**
 * A Play services client (GoogleApi) under the name LocationStatusMonitor uses: it runs one call
 * and hands back its task.
 */
public abstract class ApiClient {
    /** The method code of a read call. */
    public static final int READ = 0;

    public abstract ResultTask execute(int method, ApiCall call);

    public static final class Settings {
        /** GoogleApi.Settings.DEFAULT_SETTINGS. */
        public static final Settings DEFAULT = new Settings(GoogleApi.Settings.DEFAULT_SETTINGS);

        public final GoogleApi.Settings settings;

        private Settings(GoogleApi.Settings settings) {
            this.settings = settings;
        }
    }
}
