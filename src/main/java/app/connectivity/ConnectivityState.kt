package app.connectivity

/** The phone's connection as the connectivity message follows it. */
sealed class ConnectivityState {
    val isConnected: Boolean get() = this is Connected

    /** No state known yet. */
    object Waiting : ConnectivityState()

    object Connected : ConnectivityState()

    object Disconnected : ConnectivityState()
}
