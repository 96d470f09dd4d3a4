/*
 * Maps the platform's NetworkInfo to the breadcrumb network codes, and those codes to display
 * names. toType never returns 6, and toName gives "Unknown" for 6 and for any other value outside
 * 1..5.
 */
package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network types as the breadcrumbs name them: 1 none, 2 Wi-Fi, 3 mobile, 4 ethernet, 5 other, 6 not yet known. */
public final class NetworkTypes {
    private NetworkTypes() {
    }

    @SuppressWarnings("deprecation")
    public static int toType(NetworkInfo info) {
        // A null info, or one that is not connected, maps to 1 (none) before its type is read.
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            case ConnectivityManager.TYPE_ETHERNET:
                return 4;
            default:
                // Any other connected type, such as VPN or Bluetooth, is 5 (other).
                return 5;
        }
    }

    public static String toName(int type) {
        switch (type) {
            case 1:
                return "None";
            case 2:
                return "WiFi";
            case 3:
                return "Mobile";
            case 4:
                return "Ethernet";
            case 5:
                return "Other";
            default:
                return "Unknown";
        }
    }
}
