/*
 * Connectivity callback that asks the reporter to schedule a send when a network becomes available
 * and data is waiting; losing a network is only logged.
 */
package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final TelemetryReporter manager;

    public NetworkChangeCallback(TelemetryReporter manager) {
        this.manager = manager;
    }

    @Override
    public final void onAvailable(Network network) {
        if(manager.hasPendingData) {
            this.manager.scheduleSend();
        }
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
        AppLogger.logVerbose("onLosing: " + network);
    }

}
