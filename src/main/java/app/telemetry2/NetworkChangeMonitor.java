/*
 * Watches connectivity changes and turns changes in the active network type into connection
 * breadcrumbs. When the network-state permission is granted, the constructor registers a callback
 * for internet-capable networks that refers back to this monitor. checkNetworkChange compares the
 * current type with networkType, builds a connect, disconnect or switch breadcrumb, and submits
 * persistBreadcrumb to the executor. Preferences then decide whether the breadcrumb is recorded
 * and stored. networkType is shared state that each check updates.
 */
package app.telemetry2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class NetworkChangeMonitor {
    public final ReporterContext context;
    public final ExecutorService executor;
    public final EventQueue breadcrumbStore;
    public final ConfigStore settings;
    public final BreadcrumbRecorder breadcrumbRecorder;
    public ConnectivityManager connectivityManager;
    /**
     * Last seen network type; a change to or from 6 updates it without producing a breadcrumb.
     */
    public int networkType = 6;

    public NetworkChangeMonitor(Context context, ReporterContext config, BackgroundExecutor executor, EventQueue breadcrumbStore, ConfigStore settings, BreadcrumbRecorder breadcrumbRecorder) {
        this.context = config;
        this.executor = executor;
        this.breadcrumbStore = breadcrumbStore;
        this.settings = settings;
        this.breadcrumbRecorder = breadcrumbRecorder;
        // The monitor is registered only when the check result is not -1 (denied). Otherwise
        // connectivityManager stays null, and checkNetworkChange, which dereferences it, must not
        // be called.
        if (MAMPackageManagement.checkPermission(context.getPackageManager(), "android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != -1) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // listen for changes in internet connectivity
                NetworkRequest networkRequest = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();
                connectivityManager.registerNetworkCallback(networkRequest, new NetworkAvailabilityCallback(this));
            }
        }
    }

    public final void checkNetworkChange() {
        // Get the new network type
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        int newNetworkType = NetworkTypes.toType(activeNetwork);
        BreadcrumbBuilder newEvent = null;
        DeviceManagementItem deviceManagementItem = null;
        String oldName;
        String newName;
        // Leaving type 1 yields change code 3 named after the new type. Entering type 1 yields
        // code 4 named after the old type. Any other pair yields a category 2 "Switching from X to
        // Y" message.
        if( networkType != newNetworkType ) {
            if ((networkType != 6 && newNetworkType != 6)) {
                if (networkType == 1) {
                    newName = NetworkTypes.toName(newNetworkType);
                    deviceManagementItem = new DeviceManagementItem(new JSONObject(new HashMap<String, Object>(){{
                        put("change", EventTypeCodec.encode(3));
                        put("type", newName);
                    }}));
                    newEvent = BreadcrumbEvent.createConnectionEvent(context, settings, 3, newName);
                } else if (newNetworkType == 1) {
                    oldName = NetworkTypes.toName(networkType);
                    deviceManagementItem = new DeviceManagementItem(new JSONObject(new HashMap<String, Object>() {{
                        put("change", EventTypeCodec.encode(4));
                        put("type", oldName);
                    }}));
                    newEvent = BreadcrumbEvent.createConnectionEvent(context, settings, 4, oldName);
                } else {
                    newName = NetworkTypes.toName(newNetworkType);
                    oldName = NetworkTypes.toName(networkType);
                    deviceManagementItem = new DeviceManagementItem(new JSONObject(new HashMap<String, Object>() {{
                            put("change", 4);
                            put("oldType", oldName);
                            put("newType", newName);
                        }}));
                    BreadcrumbBuilder builder = new BreadcrumbBuilder();
                    builder.context = context;
                    builder.settings = settings;
                    builder.category = 2;
                    newEvent = builder.withMessage("Switching from " + oldName + " to " + newName);
                }
            }
            // The type is updated even when no breadcrumb was built, so the next check compares
            // against the latest type.
            networkType = newNetworkType;
            // A breadcrumb exists exactly when deviceManagementItem was set, so only real changes
            // reach the executor.
            if (deviceManagementItem != null) {
                // The lambda needs an effectively final copy of newEvent.
                BreadcrumbBuilder finalNewEvent = newEvent;
                executor.submit(() -> persistBreadcrumb(finalNewEvent));
            }
        }
    }

    /**
     * Runs on the executor thread. Nothing happens when generic breadcrumbs are disabled, which
     * defaults to enabled.
     */
    public final void persistBreadcrumb(BreadcrumbBuilder breadcrumb) {
        if (settings.getPreferences().getBoolean("data.dh.breadcrumb.enabled", true)) {
            boolean tenantModeEnabled = settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
            boolean tenantBreadcrumbsEnabled = settings.getPreferences().getBoolean("data.tenant.breadcrumb.enabled", false);
            // The recorder always receives the breadcrumb. The generic store receives it too
            // unless both tenant mode (default on) and tenant breadcrumbs (default off) are
            // enabled, so with the defaults it is stored.
            breadcrumbRecorder.recordBreadcrumb(breadcrumb);
            if (!tenantBreadcrumbsEnabled || !tenantModeEnabled) {
                BreadcrumbEvent e = breadcrumb.build();
                // The stored rate comes from preferences, defaulting to 1.0.
                e.rate = settings.getPreferences().getFloat("data.dh.breadcrumb.rate", 1.0F);
                breadcrumbStore.addEvent(e);
                AppLogger.logDebug("persisted: generic breadcrumb: \"" + e.name + "\", " + e.eventId);
            }
        }
    }
}
