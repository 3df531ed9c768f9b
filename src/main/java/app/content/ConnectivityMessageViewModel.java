package app.content;

import androidx.lifecycle.ViewModel;
import app.R;
import app.connectivity.ConnectivityState;
import app.resources.ResourceProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds the connection state and the offline text for the connectivity message. isOffline starts
 * false, so the busy box is hidden until a true value arrives.
 */
public final class ConnectivityMessageViewModel extends ViewModel {
    public final Flow<ConnectivityState> connectionState;
    public final CoroutineScope scope;
    public final androidx.lifecycle.s0_2<Boolean> isOffline;
    public final androidx.lifecycle.h_2 connected;
    public final String offlineMessage;
    public final ka.a1_2 retrySignal;

    public ConnectivityMessageViewModel(ka.c_2 networkStatus, ResourceProvider resourceProvider, ma.f_2 coroutineScope) {
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.connectionState = networkStatus;
        this.scope = coroutineScope;
        this.isOffline = new androidx.lifecycle.s0_2<>(Boolean.FALSE);
        this.connected = androidx.lifecycle.j_2.b(new ConnectedStateCoroutine(this, null));
        // The string is resolved once at construction and is not refreshed afterwards.
        this.offlineMessage = resourceProvider.getString(R.string.showing_offline_content);
        this.retrySignal = ka.c1_2.b(0, 0, 7);
    }
}
