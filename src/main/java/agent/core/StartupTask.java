/*
 * Runs once at start-up. It first turns a crash flag saved by the previous run into the shared
 * CrashInfo. It then builds eight reporters, one per event queue of the monitor, each tied to its
 * own enable flag, interval and limit settings from ConfigStore. Every reporter is kept in a list,
 * so that after the crash reporter becomes the monitor's flusher and reporter, the user's stored
 * opt-out choice can be applied to all of them alike.
 */
package agent.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.telemetry2.AppLoadRequestBuilder;
import app.telemetry2.BooleanPreference;
import app.telemetry2.BreadcrumbRequestBuilder2;
import app.telemetry2.ConfigStore;
import app.telemetry2.CrashStateStore;
import app.telemetry2.EventPayloadBuilder;
import app.telemetry2.EventQueue;
import app.telemetry2.GenericNetworkEventReporter;
import app.telemetry2.HandledExceptionEventBuilder;
import app.telemetry2.HttpConnector;
import app.telemetry2.LongSetting;
import app.telemetry2.NdkCrashRequestBuilder2;
import app.telemetry2.NetworkErrorRequestFactory;
import app.telemetry2.OptOutMigrator;
import app.telemetry2.PreferencesProvider;
import app.telemetry2.ReporterContext;
import app.telemetry2.TelemetryReporter;
import app.telemetry2.UserFlowReporter;

/**
 * The generic twin of SessionStarter: loads the crash the previous run saved, then builds one reporter per generic
 * channel; the crash reporter is the monitor's flusher.
 */
public final class StartupTask implements Runnable {
    private final AppMonitor monitor;
    private final boolean singleProcess;
    /**
     * Holds every reporter that add builds, in creation order. run walks this list to apply the
     * opt-out choice, so a reporter made outside add would be neither flagged nor scheduled.
     */
    private final List<TelemetryReporter> reporters = new ArrayList<>();

    public StartupTask(AppMonitor monitor, boolean singleProcess) {
        this.monitor = monitor;
        this.singleProcess = singleProcess;
    }

    @Override
    public void run() {
        // Runs before any reporter is built. It reads the flag and then clears it, so running this
        // task a second time in the same process finds no crash to load.
        loadPreviousCrash();
        ReporterContext context = monitor.reporterContext;
        ConfigStore settings = monitor.settings;
        // Each call pairs one monitor queue with the builder that turns its events into a request
        // and gives the reporter a name. It also passes the channel's enable, interval and
        // GENERIC_*_LIMIT settings.
        add(monitor.appLoadStore, new AppLoadRequestBuilder(context), "DH-APPLOADS",
                ConfigStore.APPLOADS_ENABLED, ConfigStore.APPLOADS_INTERVAL, ConfigStore.GENERIC_APPLOADS_LIMIT);
        add(monitor.breadcrumbQueue, new BreadcrumbRequestBuilder2(context, settings), "DH-BREADCRUMBS",
                ConfigStore.BREADCRUMBS_ENABLED, ConfigStore.BREADCRUMBS_INTERVAL, ConfigStore.GENERIC_BREADCRUMBS_LIMIT);
        add(monitor.userflowStore, new UserFlowReporter(context, settings), "DH-USERFLOWS",
                ConfigStore.USERFLOWS_ENABLED, ConfigStore.USERFLOWS_INTERVAL, ConfigStore.GENERIC_USERFLOWS_LIMIT);
        add(monitor.netEventStore, new GenericNetworkEventReporter(context, settings), "DH-NET-EVENTS",
                ConfigStore.NET_ENABLED, ConfigStore.NET_INTERVAL, ConfigStore.GENERIC_NET_LIMIT);
        add(monitor.netErrorStore, new NetworkErrorRequestFactory(context, settings), "DH-NET-ERRORS",
                ConfigStore.NET_ENABLED, ConfigStore.NET_INTERVAL, ConfigStore.GENERIC_NET_ERRORS_LIMIT);
        add(monitor.exceptionStore, new HandledExceptionEventBuilder(context, settings), "DH-EXCEPTIONS",
                ConfigStore.EXCEPTIONS_ENABLED, ConfigStore.EXCEPTIONS_INTERVAL, ConfigStore.GENERIC_EXCEPTIONS_LIMIT);
        add(monitor.ndkCrashStore, new NdkCrashRequestBuilder2(context), "DH-NDK-CRASH",
                ConfigStore.NDK_CRASH_ENABLED, ConfigStore.NDK_CRASH_INTERVAL, ConfigStore.GENERIC_NDK_CRASH_LIMIT);
        // crashes go out in the handled-exception format, marked unhandled by their events
        monitor.flusher = add(monitor.crashStore, new HandledExceptionEventBuilder(context, settings), "DH-CRASH",
                ConfigStore.CRASH_ENABLED, ConfigStore.CRASH_INTERVAL, ConfigStore.GENERIC_CRASH_LIMIT);
        // One reporter object fills both fields, so the flusher and the reporter share the single
        // opt-out flag set below.
        monitor.reporter = monitor.flusher;
        // as SessionStarter does: a reporter's optedOut flag holds the user's choice
        boolean optedOut = new OptOutMigrator(monitor.application).preferences.getBoolean("isOptedOut", false);
        for (TelemetryReporter reporter : reporters) {
            // Setting the flag while holding the reporter's lock makes the new value visible to
            // any thread that later reads optedOut while synchronized on the same reporter.
            synchronized (reporter) {
                reporter.optedOut = optedOut;
            }
            // When optedOut is true, no reporter gets scheduleSend here. For example, a saved
            // isOptedOut of true leaves all eight reporters built and flagged, with no send
            // scheduled.
            if (!optedOut) {
                reporter.scheduleSend();
            }
        }
    }

    /**
     * Builds one reporter over the monitor's router, network executor and settings, then records
     * it for the opt-out pass in run. It returns the reporter so run can keep the crash channel's
     * as the flusher.
     */
    private TelemetryReporter add(EventQueue store, EventPayloadBuilder builder, String name,
                                  BooleanPreference enabled, LongSetting interval, LongSetting lastSend) {
        TelemetryReporter reporter = new TelemetryReporter(monitor.endpointRouter, monitor.networkExecutor, monitor.networkExecutor,
                new HttpConnector(null), store, builder, name, monitor.settings, enabled, interval, lastSend);
        reporters.add(reporter);
        return reporter;
    }

    /** The crash the previous run saved becomes the one a host's callback is told of; the flag is then cleared. */
    private void loadPreviousCrash() {
        SharedPreferences prefs = PreferencesProvider.openPreferences(monitor.application, "com.crittercism.usersettings");
        if (prefs.getBoolean("crashedOnLastLoad", false)) {
            // Fields that were never saved fall back to an empty name and reason and a Date of 0
            // milliseconds, the start of the epoch.
            CrashStateStore.crashInfo = new CrashInfo(prefs.getString("crashName", ""), prefs.getString("crashReason", ""),
                    new Date(prefs.getLong("crashDate", 0L)));
            // Clearing the flag means each saved crash is loaded once. apply writes in the
            // background and returns at once.
            prefs.edit().putBoolean("crashedOnLastLoad", false).apply();
        }
    }
}
