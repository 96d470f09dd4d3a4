/*
 * Asks the system connectivity service for the active network's capabilities and reports only the
 * declared internet capability; no traffic is sent to confirm it.
 */
package app.telemetry2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    /** Whether the default network reaches the internet. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline, not as an error.
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
