/*
 * Turns connectivity-service callbacks into a flow of internet availability, and uses that flow to
 * hold back work until a connection exists. Each collection of networkUpdate registers its own
 * callback. The flow first emits the current state, then Available whenever an internet-capable
 * network appears, and Unavailable only once every such network it has seen is lost.
 * distinctUntilChanged drops repeats, and whenNetworkIsAvailable waits on the flow for Available.
 */
package se.weltania.pricespy.user

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import se.weltania.pricespy.core.user.GetNetworkUpdateUseCase
import se.weltania.pricespy.core.user.NetworkStatus

/**
 * The device's internet connection as it comes and goes, from the connectivity service.
 */
class GetNetworkUpdateUseCaseImpl(context: Context) : GetNetworkUpdateUseCase {
    /**
     * as? gives null when the service is missing or of another type, and networkUpdate is then
     * null too.
     */
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * The flow is cold: nothing is registered until it is collected, and each collector gets its
     * own callback and network set.
     */
    override val networkUpdate: Flow<NetworkStatus>? = connectivity?.let { manager ->
        callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                // Lets onLost tell the loss of one network among several from the loss of the
                // last. Example: Wi-Fi and cellular are up and Wi-Fi is lost; cellular stays in
                // the set, so the status is still Available.
                private val networks = mutableSetOf<Network>()

                override fun onAvailable(network: Network) {
                    networks.add(network)
                    trySend(NetworkStatus.Available)
                }

                override fun onLost(network: Network) {
                    networks.remove(network)
                    trySend(if (networks.isEmpty()) NetworkStatus.Unavailable else NetworkStatus.Available)
                }
            }
            // Seeds the current state before registering, so a collector does not wait for the
            // first change; a matching first callback is then dropped by distinctUntilChanged.
            trySend(if (isConnected(manager)) NetworkStatus.Available else NetworkStatus.Unavailable)
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            manager.registerNetworkCallback(request, callback)
            // The flow stays open until the collector stops, and the callback is unregistered at
            // that point.
            awaitClose { manager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged()
    }

    /** Runs [block] as soon as the internet is reachable (at once when it is). */
    override suspend fun whenNetworkIsAvailable(block: () -> Unit) {
        // first stops collecting, and so unregisters the callback, at the first Available. With a
        // null flow this is skipped and block runs at once.
        networkUpdate?.first { it == NetworkStatus.Available }
        block()
    }

    /**
     * A null result at any step, such as no active network or no capabilities, counts as not
     * connected.
     */
    private fun isConnected(manager: ConnectivityManager): Boolean =
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
