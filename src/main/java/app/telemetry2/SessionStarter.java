/*
 * When run, wires up network monitoring and the telemetry reporters on a shared
 * BreadcrumbRecorder. It first obtains a ConnectivityManager if the network-state permission is
 * not denied, starts the owner's network monitor with it, then builds one TelemetryReporter per
 * connector or event queue, each with a request builder and its ConfigStore enabled, interval and
 * limit keys, and appends them to owner.reporters. Finally it applies the stored opt-out flag to
 * every reporter in that list and schedules sending where opt-out is lifted.
 */
package app.telemetry2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import javax.net.ssl.SSLSocketFactory;

/**
 * This class serves as a runnable that triggers the initialization steps of a new telemetry
 * reporting session.
 */
public final class SessionStarter implements Runnable {

    /**
     * Shared state that run both reads (context, settings, queues, connectors) and writes
     * (connectivityManager, reporters, crashReporter, pluginCrashReporter).
     */
    public final BreadcrumbRecorder owner;

    public SessionStarter(BreadcrumbRecorder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // check for network state permissions and initialize network monitoring
        final Context context = owner.context;
        // When the permission is denied, owner.connectivityManager keeps its earlier value,
        // possibly null, and that value is still passed to the monitor and to the reporters below.
        if (MAMPackageManagement.checkPermission(context.getPackageManager(),
                Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) !=
                PackageManager.PERMISSION_DENIED) {
            owner.connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // The manager must be resolved first, since monitoring starts with whatever value the
        // field holds at this point.
        owner.networkMonitor.startMonitoring(owner.connectivityManager);
        owner.networkMonitor.allowCellular = owner.cellularAllowed;

        // initialize all of our event reporters
        ConfigStore config = owner.settings;
        SSLSocketFactory tlsFactory = owner.tlsConfig.config;
        TelemetryReporter reporter;
        // The opt-out choice comes from the preferences held by OptOutMigrator under key
        // isOptedOut, defaulting to false when never stored.
        boolean isOptedOut = new OptOutMigrator(owner.context).preferences.getBoolean("isOptedOut", false);
        boolean shouldContinueRunning = isOptedOut == false;

        // The first two reporters use dedicated connectors for deployment lookup and access tokens
        // instead of named event queues, and attach response listeners; DeploymentEndpointsHandler
        // is also given owner itself.
        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.deploymentConnector,
                new DeploymentLookupRequestBuilder(owner.deviceInfo),
                "DH-DEPLOYMENT", config, ConfigStore.DEPLOYMENT_ENABLED, ConfigStore.DEPLOYMENT_INTERVAL,
                ConfigStore.DEPLOYMENT_LIMIT);
        reporter.responseListener = new DeploymentEndpointsHandler(config, owner.endpoints, owner);
        owner.reporters.add(reporter);
        // Each reporter gets the same connectivity manager and cellular setting as the monitor.
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.authConnector,
                new AccessTokenRequestFactory(owner.deviceInfo),
                "DH-AUTH", config, ConfigStore.AUTH_ENABLED, ConfigStore.AUTH_INTERVAL, ConfigStore.AUTH_LIMIT);
        reporter.responseListener = new AccessTokenResponseHandler();
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        // From here on each reporter drains the event queue registered in owner.eventQueues under
        // the given name, using a builder that also receives owner.tokenProvider.
        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("APPLOADS"),
                new AppLoadEventBuilder(owner.deviceInfo, owner.tokenProvider),
                "TENANT-APPLOADS", config, ConfigStore.APPLOADS_ENABLED, ConfigStore.APPLOADS_INTERVAL,
                ConfigStore.APPLOADS_LIMIT);
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("BREADCRUMBS"),
                new BreadcrumbRequestBuilder(owner.deviceInfo, config, owner.tokenProvider),
                "TENANT-BC", config, ConfigStore.BREADCRUMBS_ENABLED, ConfigStore.BREADCRUMBS_INTERVAL,
                ConfigStore.BREADCRUMBS_LIMIT);
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("USERFLOWS"),
                new UserFlowRequestFactory(owner.deviceInfo, config, owner.tokenProvider),
                "TENANT-UF", config, ConfigStore.USERFLOWS_ENABLED, ConfigStore.USERFLOWS_INTERVAL,
                ConfigStore.USERFLOWS_LIMIT);
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("NET_EVENTS"),
                new NetworkEventRequestFactory(owner.deviceInfo, config, owner.tokenProvider),
                "TENANT-NET-EVENTS", config, ConfigStore.NET_ENABLED, ConfigStore.NET_INTERVAL,
                ConfigStore.NET_LIMIT);
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        // Network errors reuse the NET_ENABLED, NET_INTERVAL and NET_LIMIT keys, so one setting
        // governs both network reporters.
        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("NET_ERRORS"),
                new NetworkErrorRequestBuilder(owner.deviceInfo, config, owner.tokenProvider),
                "DH-NET-ERRORS", config, ConfigStore.NET_ENABLED, ConfigStore.NET_INTERVAL,
                ConfigStore.NET_LIMIT);
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        // The crash reporter is also kept in owner.crashReporter, in addition to the shared list.
        owner.crashReporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("CRASHES"),
                new CrashRequestFactory(owner.deviceInfo, config, owner.tokenProvider),
                "TENANT-CRASH", config, ConfigStore.CRASH_ENABLED, ConfigStore.CRASH_INTERVAL,
                ConfigStore.CRASH_LIMIT);
        owner.reporters.add(owner.crashReporter);
        owner.crashReporter.setConnectivityManager(owner.connectivityManager);
        owner.crashReporter.setCellularAllowed(owner.cellularAllowed);

        // Plugin crashes share the crash enabled and interval settings but have their own limit,
        // PLUGIN_CRASH_LIMIT.
        owner.pluginCrashReporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("PLUGIN_CRASHES"),
                new CrashEventReporter(owner.deviceInfo, config, owner.tokenProvider),
                "TENANT-PLUGIN-CRASH", config, ConfigStore.CRASH_ENABLED, ConfigStore.CRASH_INTERVAL,
                ConfigStore.PLUGIN_CRASH_LIMIT);
        owner.reporters.add(owner.pluginCrashReporter);
        owner.pluginCrashReporter.setConnectivityManager(owner.connectivityManager);
        owner.pluginCrashReporter.setCellularAllowed(owner.cellularAllowed);

        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("EXCEPTIONS"),
                new TenantEventAdapter(owner.deviceInfo, config, owner.tokenProvider),
                "TENANT-EXCEPTIONS", config, ConfigStore.EXCEPTIONS_ENABLED, ConfigStore.EXCEPTIONS_INTERVAL,
                ConfigStore.EXCEPTIONS_LIMIT);
        owner.reporters.add(reporter);
        reporter.setConnectivityManager(owner.connectivityManager);
        reporter.setCellularAllowed(owner.cellularAllowed);

        reporter = new TelemetryReporter(owner.endpoints, owner.scheduler, owner.eventStore,
                owner.tlsConfig, owner.eventQueues.get("NDK_CRASHES"),
                new NdkCrashRequestBuilder(owner.deviceInfo, owner.tokenProvider),
                "TENANT-NDK-CRASH", config, ConfigStore.NDK_CRASH_ENABLED, ConfigStore.NDK_CRASH_INTERVAL,
                ConfigStore.NDK_CRASH_LIMIT);
        owner.reporters.add(reporter);

        // Every reporter in the list, including any added before this run, gets the stored flag; a
        // reporter whose flag already matches is left alone, and scheduleSend is called only when
        // a reporter switches from opted out to opted in.
        for (TelemetryReporter r : owner.reporters) {
            // Locking each reporter keeps the flag check, the update and the scheduling together
            // against other code that locks the same reporter.
            synchronized (r) {
                if (r.optedOut != isOptedOut) {
                    r.optedOut = isOptedOut;
                    if (!isOptedOut) {
                        r.scheduleSend();
                    }
                }
            }
        }
    }

}
