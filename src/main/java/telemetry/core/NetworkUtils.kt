/*
 * Requests a Wi-Fi network and blocks the caller for up to one second waiting for the answer; also
 * offers a capability lookup that turns exceptions into null.
 */
package telemetry.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object NetworkUtils {
    @Suppress("DEPRECATION")
    @Throws(InterruptedException::class)
    fun requestNetworkBlocking(connectivityManager: ConnectivityManager): Network? {
        // Released by whichever callback fires first, and the result holder is written before
        // countDown so the waiting thread sees it.
        val latch = CountDownLatch(1)
        val result = Ref.ObjectRef<Network>()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                result.element = network
                latch.countDown()
            }

            override fun onUnavailable() {
                // The result stays null.
                latch.countDown()
            }
        }
        connectivityManager.requestNetwork(request, callback)
        try {
            // The return value of await is ignored, so on timeout the result is still null and
            // null is returned.
            latch.await(1, TimeUnit.SECONDS)
        } finally {
            // Unregistering in finally also ends the request if the wait is interrupted.
            connectivityManager.unregisterNetworkCallback(callback)
        }
        return result.element
    }

    fun getNetworkCapabilitiesSafe(
        connectivityManager: ConnectivityManager,
        network: Network?,
    ): NetworkCapabilities? {
        return try {
            connectivityManager.getNetworkCapabilities(network)
        } catch (ex: Exception) {
            null
        }
    }
}
