/*
 * Watches connectivity through an Android ConnectivityManager callback and runs a notification
 * task on the executor at an offline-to-online transition. The wasOffline flag starts true, and
 * onNetworkAvailable clears it atomically, so only a call that finds it set submits a task.
 * startMonitoring must run before any callback is registered.
 */
package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkMonitor {

    // Listeners notified when the network becomes available
    public final HashSet<Object> availabilityListeners;

    // Whether we may report data while cellular
    public boolean allowCellular = true;
    /**
     * Holds whatever startMonitoring received, which may be null.
     */
    public ConnectivityManager connectivityManager;

    public final ExecutorService executor;
    public final AtomicBoolean wasOffline;

    public NetworkMonitor(final BackgroundExecutor executor) {
        this.executor = executor;
        this.availabilityListeners = new HashSet<Object>();
        this.wasOffline = new AtomicBoolean(true); // assume we're not connected at instantiation
    }

    /**
     * allowCellular is read only here, so it must be set before this call to affect the request.
     */
    public final void startMonitoring(final ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        // With a null manager, the null is stored and no callback is registered.
        if (connectivityManager != null) {
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            // Adding the Wi-Fi transport limits matches to Wi-Fi networks with internet, so
            // cellular connections never reach the callback.
            if (!allowCellular) {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            }
            final NetworkRequest request = builder.build();
            final NetworkStateCallback networkCallback = new NetworkStateCallback(this);
            // If registration throws, for example when the app holds too many network callbacks,
            // the failure is logged at debug and monitoring silently does not start.
            try {
                connectivityManager.registerNetworkCallback(request, networkCallback);
            } catch (final RuntimeException e) {
                AppLogger.logDebugWithException("cannot listen to network, too many callbacks", e);
            }
        }
    }

    public final void onNetworkAvailable() {
        // getAndSet reads and clears the flag in one atomic step, so concurrent callbacks submit
        // at most one task per transition from offline.
        if (wasOffline.getAndSet(false)) {
            AppLogger.logVerbose("internal net monitor: offline to online");
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logVerbose("Notifying network availability listeners:");
                    // Locking the set keeps the count and the iteration consistent with any code
                    // that adds listeners under the same lock.
                    synchronized (availabilityListeners) {
                        AppLogger.logVerbose(availabilityListeners.size() + " availability listeners");
                        for (final Object listener : availabilityListeners) {
                            if (listener != null) {
                                // a registered entry cannot be cast to a listener
                                throw new ClassCastException();
                            }
                        }
                    }
                }
            });
        }
    }
}
