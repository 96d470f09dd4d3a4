package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Triggers a send of queued data when a network becomes available. Losing a network is only
 * logged.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final TelemetryReporter manager;

    public NetworkChangeCallback(TelemetryReporter var1) {
        this.manager = var1;
    }

    @Override
    public final void onAvailable(Network var1) {
        // Schedules a send only when data is pending, so connects with nothing queued do nothing.
        if(manager.hasPendingData) {
            this.manager.scheduleSend();
        }
    }

    @Override
    public final void onLosing(Network var1, int var2) {
        String var3 = "onLosing: " + var1;
        AppLogger.logVerbose(var3);
    }

}
