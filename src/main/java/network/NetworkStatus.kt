package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.connectivity.ConnectivityState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The phone's connection, as the connectivity message follows it. */
typealias NetworkStatus = ConnectivityState

/**
 * The phone's connection while collected: first whether the default network is up now, then each
 * change of the default network.
 */
fun Context.observeNetworkStatus(): Flow<NetworkStatus> = callbackFlow {
    val manager = getSystemService(ConnectivityManager::class.java)!!
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(ConnectivityState.Connected)
        }

        override fun onLost(network: Network) {
            trySend(ConnectivityState.Disconnected)
        }
    }
    trySend(if (manager.activeNetworkInfo?.isConnected == true) ConnectivityState.Connected else ConnectivityState.Disconnected)
    manager.registerDefaultNetworkCallback(callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}
