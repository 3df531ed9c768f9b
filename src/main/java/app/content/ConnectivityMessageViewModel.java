package app.content;

import androidx.lifecycle.ViewModel;
import app.R;
import app.connectivity.ConnectivityState;
import app.resources.ResourceProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import kotlinx.coroutines.flow.MutableSharedFlow;
import androidx.lifecycle.CoroutineLiveDataKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Holds the connection state and the offline text for the connectivity message. isBusy starts
 * false, so the busy box is hidden until a true value arrives.
 */
public final class ConnectivityMessageViewModel extends ViewModel {
    public final Flow<ConnectivityState> connectionState;
    public final CoroutineScope scope;
    public final MutableLiveData<Boolean> isBusy;
    public final LiveData connected;
    public final String offlineMessage;
    public final MutableSharedFlow retrySignal;

    public ConnectivityMessageViewModel(Flow networkStatus, ResourceProvider resourceProvider, CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.connectionState = networkStatus;
        this.scope = coroutineScope;
        this.isBusy = new MutableLiveData<>(Boolean.FALSE);
        this.connected = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new ConnectedStateCoroutine(this, null));
        // The string is resolved once at construction and is not refreshed afterwards.
        this.offlineMessage = resourceProvider.getString(R.string.showing_offline_content);
        this.retrySignal = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    /** Whether the phone is connected; no value until the first known state. */
    @SuppressWarnings("unchecked")
    public final LiveData<Boolean> isConnected() {
        return (LiveData<Boolean>) this.connected;
    }
}
