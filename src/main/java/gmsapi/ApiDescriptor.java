package gmsapi;

import com.google.android.gms.common.api.Api;

/**
 * A Play services Api under the name LocationStatusMonitor types it with.
 */
public final class ApiDescriptor {
    public final Api<?> api;

    public ApiDescriptor(Api<?> api) {
        this.api = api;
    }

    public static final class Options {
        /** Api.ApiOptions.NO_OPTIONS. */
        public static final NoOptions NONE = new NoOptions();

        private Options() {
        }

        public static final class NoOptions {
            public final Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;

            private NoOptions() {
            }
        }
    }
}
