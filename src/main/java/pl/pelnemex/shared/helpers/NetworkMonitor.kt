/*
 * A process-wide singleton publishes as a StateFlow whether an internet-capable network is up. The
 * starting value is read from the active network. Later values come from a callback registered in
 * init for networks with the internet capability. Whenever the state turns true, any queued
 * request that failed with a network error triggers a retry of the whole queue.
 */
package pl.pelnemex.shared.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkMonitor private constructor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Property initializers run in order, so connectivityManager must be declared above this call
     * and networkCallback above the init block.
     */
    private val _isConnected = MutableStateFlow(isCurrentlyConnected())
    val isConnected: StateFlow<Boolean> = _isConnected

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            setConnectionState(true)
        }

        override fun onLost(network: Network) {
            // Losing one network keeps the state true if another still reports internet
            // capability.
            val otherConnected = connectivityManager.allNetworks.any {
                it != network && connectivityManager.getNetworkCapabilities(it)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
            setConnectionState(otherConnected)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            val hasInternet =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Each event overwrites the single flag, whichever network it came from.
            setConnectionState(hasInternet)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    private fun setConnectionState(connected: Boolean) {
        _isConnected.value = connected
        if (connected) {
            // Ponów wszystkie zadania, jeśli któreś nie powiodło się z powodu sieci
            val requestQueue = RequestQueueManager.getInstance()
            val hasNetworkErrors = requestQueue.errors.value.any { it.error == AppErrorType.Network }
            if (hasNetworkErrors) {
                requestQueue.retryAll()
            }
        }
    }

    private fun isCurrentlyConnected(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        fun getInstance(context: Context): NetworkMonitor {
            // Double-checked locking with the volatile field creates one instance; the application
            // context is kept so no Activity is held.
            return instance ?: synchronized(this) {
                instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
            }
        }
    }
}
