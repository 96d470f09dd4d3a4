/*
 * Maps a WifiManager state code to a lowercase name; WIFI_STATE_UNKNOWN and any other code give
 * null.
 */
package app.wifi

import android.net.wifi.WifiManager

object WifiStateMapper {
    fun mapState(wifiStateId: Int): String? {
        return when (wifiStateId) {
            WifiManager.WIFI_STATE_ENABLED -> "enabled"
            WifiManager.WIFI_STATE_DISABLED -> "disabled"
            WifiManager.WIFI_STATE_ENABLING -> "enabling"
            WifiManager.WIFI_STATE_DISABLING -> "disabling"
            else -> null
        }
    }
}
