/*
 * Reads details of the current Wi-Fi connection: BSSID, SSID, state name, signal percentage,
 * frequency and whether scanning is always available. Most getters first check the needed
 * permissions and that the active network uses Wi-Fi transport, and return null otherwise. On
 * Android S and later, BSSID, SSID and frequency come from a short-lived Wi-Fi network request:
 * the caller blocks on a CountDownLatch until a companion NetworkCallback supplies the values or
 * reports the network unavailable, and then the callback is unregistered. Earlier releases read
 * WifiManager.connectionInfo directly.
 */
package app.wifi

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.RequiresApi
import telemetry.core.NetworkUtils
import telemetry.core.PermissionsUtil
import telemetry.core.SafeLazy
import java.util.concurrent.CountDownLatch

class WifiInfoProvider(
    private val context: Context,
    private val permissionsUtil: PermissionsUtil = PermissionsUtil
) {
    /**
     * Slot of the BSSID in the two-item list that readBssidAndSsid builds; the SSID uses
     * SSID_INDEX, 1.
     */
    private val BSSID_INDEX = 0
    private val wifiManager: WifiManager?
    private val connectivityManager: ConnectivityManager
    private val networkRequest: NetworkRequest
    private val SSID_INDEX = 1

    init {
        wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkRequest = NetworkRequest.Builder()
            .addTransportType(TRANSPORT_WIFI)
            .build()
    }

    /**
     * Builds the list [BSSID, SSID]. Both stay null unless the permissions are held and the active
     * network is Wi-Fi; a null from isWifiTransport counts as not Wi-Fi.
     */
    private fun readBssidAndSsid(): MutableList<String?> {
        val bssidAndSsid: MutableList<String?> = MutableList(2) { null }

        if (!PermissionsUtil.hasPermissions(
                context,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ||
            isWifiTransport() != true
        ) {
            return bssidAndSsid
        }

        // On Android S and later, the values come from the capabilities callback of a Wi-Fi
        // network request, and requestNetwork needs CHANGE_NETWORK_STATE.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionsUtil.hasPermissions(
                    context,
                    Manifest.permission.CHANGE_NETWORK_STATE
                )
            ) {
                return bssidAndSsid
            }

            val latch = CountDownLatch(1)
            val callback = BssidSsidCallback(bssidAndSsid, this, latch)
            connectivityManager.requestNetwork(networkRequest, callback, AWAITING_TIME_MS)
            // Blocks the calling thread until a callback counts down. If no Wi-Fi network matches
            // within AWAITING_TIME_MS (1000 ms), onUnavailable releases the latch, so a caller may
            // wait about that long.
            latch.await()
            connectivityManager.unregisterNetworkCallback(callback)
        } else {
            bssidAndSsid[BSSID_INDEX] = wifiManager?.connectionInfo?.bssid
            bssidAndSsid[SSID_INDEX] = wifiManager?.connectionInfo?.ssid
        }

        // A quoted SSID such as "Home", quotes included, becomes Home. A value without a quote at
        // both ends is left unchanged.
        bssidAndSsid[SSID_INDEX] = bssidAndSsid[SSID_INDEX]?.removeSurrounding("\"")

        return bssidAndSsid
    }

    /**
     * Each call reruns the full read, including a network request on Android S and later, so
     * getBssid and getSsid called in turn may describe different moments.
     */
    fun getBssid(): String? {
        return readBssidAndSsid()[BSSID_INDEX]
    }

    fun getSsid(): String? {
        return readBssidAndSsid()[SSID_INDEX]
    }

    fun getWifiStateName(): String? {
        return wifiManager?.wifiState?.let { WifiStateMapper.mapState(it) }
    }

    /**
     * Returns a percentage from 0 to 100. It returns null without ACCESS_NETWORK_STATE, when the
     * network is not Wi-Fi, or when there is no WifiManager.
     */
    @Suppress("DEPRECATION")
    fun getSignalLevel(): Int? {
        if (!permissionsUtil.hasPermissions(
                context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) ||
            isWifiTransport() != true ||
            wifiManager == null
        ) {
            return null
        }

        // From Android R, the active network's signal strength is scaled to
        // wifiManager.maxSignalLevel. For example, level 3 of a maximum of 4 gives 3 / 4 × 100 =
        // 75.
        return if (SDK_INT >= Build.VERSION_CODES.R) {
            val network = connectivityManager.activeNetwork
            val signalStrength = NetworkUtils.getNetworkCapabilitiesSafe(connectivityManager, network)?.signalStrength
            if (signalStrength != null) {
                val signalLevel = wifiManager.calculateSignalLevel(signalStrength)
                (signalLevel / wifiManager.maxSignalLevel.toFloat() * 100).toInt()
            } else {
                null
            }
        } else if (permissionsUtil.hasPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // Before R, the static call splits RSSI into 5 levels, 0 to 4, so dividing by 4 maps
            // them to 0, 25, 50, 75 or 100.
            val MAX_WIFI_SIGNAL_LEVEL = 4
            (WifiManager.calculateSignalLevel(
                wifiManager.connectionInfo.rssi,
                MAX_WIFI_SIGNAL_LEVEL + 1
            ) / MAX_WIFI_SIGNAL_LEVEL.toFloat() * 100).toInt()
        } else {
            null
        }
    }

    fun getFrequency(): Int? {
        var frequency: Int? = null
        if (isWifiTransport() != true) {
            return frequency
        }

        if (SDK_INT >= Build.VERSION_CODES.S) {
            val latch = CountDownLatch(1)
            // The lambda writes frequency on the callback's thread. That write happens before
            // countDown, and await makes it visible here afterwards.
            val callback = FrequencyCallback ({ frequencyIn ->
                frequency = frequencyIn
            }, latch)
            // Without CHANGE_NETWORK_STATE, the callback is never registered and the latch is
            // never awaited, so the result stays null.
            if (PermissionsUtil.hasPermissions(context, Manifest.permission.CHANGE_NETWORK_STATE)) {
                connectivityManager.requestNetwork(networkRequest, callback, AWAITING_TIME_MS)
                latch.await()
                connectivityManager.unregisterNetworkCallback(callback)
            }
        } else if (PermissionsUtil.hasPermissions(
                context,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            frequency = wifiManager?.connectionInfo?.frequency
        }

        return frequency
    }

    fun isScanAlwaysAvailable(): Boolean? = wifiManager?.isScanAlwaysAvailable

    fun isWifiTransport(): Boolean? {
        val network = connectivityManager.activeNetwork
        return NetworkUtils.getNetworkCapabilitiesSafe(connectivityManager, network)
            ?.hasTransport(TRANSPORT_WIFI)
    }

    companion object : SafeLazy<WifiInfoProvider, Context>(::WifiInfoProvider) {
        // timeout in milliseconds for the wifi network request
        private const val AWAITING_TIME_MS = 1000

        /**
         * Copies BSSID and SSID from the capabilities' WifiInfo into the shared list, then
         * releases the waiting reader. FLAG_INCLUDE_LOCATION_INFO is needed for those fields to
         * arrive unredacted. onUnavailable releases the reader with both values left null.
         */
        @RequiresApi(Build.VERSION_CODES.S)
        private class BssidSsidCallback(
            private val bssidAndSsid: MutableList<String?>,
            private val provider: WifiInfoProvider,
            private val latch: CountDownLatch
        ) : NetworkCallback(FLAG_INCLUDE_LOCATION_INFO) {

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                val wifiInfo = networkCapabilities.transportInfo as WifiInfo?

                bssidAndSsid[provider.BSSID_INDEX] = wifiInfo?.bssid
                bssidAndSsid[provider.SSID_INDEX] = wifiInfo?.ssid

                latch.countDown()
            }

            override fun onUnavailable() {
                latch.countDown()
            }
        }

        /**
         * Reports the WifiInfo frequency, which is null if transport info is absent, then releases
         * the waiting reader. Extra countDown calls on a finished latch have no effect.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private class FrequencyCallback(
            private val onFrequency: (Int?) -> Unit,
            private val latch: CountDownLatch
        ) : NetworkCallback() {

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                val wifiInfo = networkCapabilities.transportInfo as WifiInfo?

                onFrequency(wifiInfo?.frequency)

                latch.countDown()
            }

            override fun onUnavailable() {
                latch.countDown()
            }
        }
    }
}
