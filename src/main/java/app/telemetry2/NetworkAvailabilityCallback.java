/*
 * A ConnectivityManager callback that asks the held monitor to check for a network change each
 * time the system reports a network as available. The Network argument itself is not examined.
 */
package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Passes network change event to the NetworkChangeMonitor.
 */
public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkChangeMonitor listener;

    public NetworkAvailabilityCallback(NetworkChangeMonitor networkChangeMonitor) {
        this.listener = networkChangeMonitor;
    }

    @Override
    public final void onAvailable(Network network) {
        listener.checkNetworkChange();
    }
}
