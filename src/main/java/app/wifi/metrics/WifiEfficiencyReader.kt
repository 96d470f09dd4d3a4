/*
 * Reads Wi-Fi signal strength and link speeds into WifiEfficiencyData, choosing the source by API
 * level. Below R it uses WifiManager's connection info, with one link speed for both directions
 * and no maximums. On R it uses the same info but with separate receive, transmit and supported
 * maximum speeds. From S it takes WifiInfo from the transport info of a network requested through
 * NetworkUtils, and that call blocks. When no info is available, every field is null.
 */
package app.wifi.metrics

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import telemetry.core.NetworkUtils

class WifiEfficiencyReader(private val context: Context) {

    private val wifiManager: WifiManager? =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    private val connectivityManager: ConnectivityManager? =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    // Blocking call; used only on API 31 and above.
    @Throws(InterruptedException::class)
    private fun getWifiInfoApi31(): WifiInfo? {
        // Returns null when the connectivity service could not be obtained.
        val cm = connectivityManager ?: return null
        val wifiNetwork = NetworkUtils.requestNetworkBlocking(connectivityManager) ?: return null
        val capabilities = NetworkUtils.getNetworkCapabilitiesSafe(cm, wifiNetwork)
        // Null when capabilities are unavailable or carry no WifiInfo.
        return capabilities?.transportInfo as WifiInfo?
    }

    // Used below API 30; reads only the link speed from WifiManager
    private fun buildWifiEfficiencyData() : WifiEfficiencyData {
        return getWifiInfo()?.run {
            // The single linkSpeed fills both receive and transmit, and the maximums stay null, so
            // both efficiency getters return null on these versions.
            WifiEfficiencyData(
                rssi = rssi,
                currentRxLinkSpeedMbps = linkSpeed.toFloat(),
                maxRxLinkSpeedMbps = null,
                currentTxLinkSpeedMbps = linkSpeed.toFloat(),
                maxTxLinkSpeedMbps = null
            )
        } ?: run {
            // Provide nothing for WifiInfo
            WifiEfficiencyData(
                rssi = null,
                currentRxLinkSpeedMbps = null,
                maxRxLinkSpeedMbps = null,
                currentTxLinkSpeedMbps = null,
                maxTxLinkSpeedMbps = null
            )
        }
    }

    private fun getWifiInfo(): WifiInfo? {
        val manager = wifiManager ?: return null

        // A disabled Wi-Fi radio yields null, which callers turn into all-null readings.
        return if (!manager.isWifiEnabled) {
            return null
        } else {
            manager.connectionInfo
        }
    }

    @Throws(InterruptedException::class)
    fun readEfficiencyData(): WifiEfficiencyData? {
        // Below R only the plain link speed is read, because this method does not use the separate
        // receive, transmit and maximum speeds read later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return buildWifiEfficiencyData()
        }

        // From S, the wait inside getWifiInfoApi31 may throw InterruptedException to the caller.
        val wifiInfo = (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                getWifiInfoApi31()
            } else {
                getWifiInfo()
            }) ?: return WifiEfficiencyData(null, null, null, null, null)

        // The Int Mbps values are converted to Float so that WifiEfficiencyData can compute
        // percentages from them.
        return WifiEfficiencyData(
            /* Signal strength in dBm. */
            rssi = wifiInfo.rssi,
            currentRxLinkSpeedMbps = wifiInfo.rxLinkSpeedMbps.toFloat(),
            /* Maximum receive speed supported by the link endpoint. */
            maxRxLinkSpeedMbps = wifiInfo.maxSupportedRxLinkSpeedMbps.toFloat(),
            currentTxLinkSpeedMbps = wifiInfo.txLinkSpeedMbps.toFloat(),
            /* Maximum transmit speed supported by the link endpoint. */
            maxTxLinkSpeedMbps = wifiInfo.maxSupportedTxLinkSpeedMbps.toFloat()
        )
    }
}
