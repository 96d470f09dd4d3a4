/*
 * Forwards connectivity changes to a NetworkMonitor: a newly available network calls
 * onNetworkAvailable and a lost one sets the monitor's wasOffline flag. Failures are logged rather
 * than rethrown, so they do not propagate back into ConnectivityManager's callback; losing, link
 * and capability changes are ignored.
 */
package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback
{
    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onAvailable(Network network) {
        try {
            this.monitor.onNetworkAvailable();
        } catch (Exception e) {
            AppLogger.logErrorWithException("Network callback failed", e);
        }
    }

    @Override
    public final void onLost(Network network) {
        try {
            // Only the flag is set on loss; no monitor method runs here.
            this.monitor.wasOffline.set(true);
        } catch (Exception e) {
            AppLogger.logErrorWithException("Network callback failed", e);
        }
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
    }
}
