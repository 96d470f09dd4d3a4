/*
 * Records lifecycle breadcrumbs: app foreground, app background and each activity load. The
 * callbacks only submit work to the executor. The record methods then read stored flags, build a
 * BreadcrumbEvent with category 2 and queue it in the EventQueue. Foreground and background crumbs
 * also go to the BreadcrumbRecorder, and their generic copy is queued unless tenant mode and
 * tenant breadcrumbs are both on. Every record is skipped when the breadcrumb flag is stored as
 * false.
 */
package app.telemetry2;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.ExecutorService;

public final class BreadcrumbTracker extends ActivityTracker {
    public final ReporterContext context;
    public final ExecutorService executor;
    public final EventQueue store;
    public final ConfigStore settings;
    public final BreadcrumbRecorder tenantManager;

    public BreadcrumbTracker(Application application, ReporterContext context, EventQueue eventCache, BackgroundExecutor executors, ConfigStore settings, BreadcrumbRecorder tenantManager) {
        super(application);
        this.context = context;
        this.executor = executors;
        this.store = eventCache;
        this.settings = settings;
        this.tenantManager = tenantManager;
        // Runs after every field is assigned, so anything it triggers already sees them set.
        registerCallbacks();
    }

    /**
     * Queues the "Application foregrounded" breadcrumb so the callback returns at once.
     */
    @Override
    public final void onAppLaunch() {
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                BreadcrumbTracker.this.recordForeground();
            }
        });
    }

    @Override
    public final void onAppStop() {
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                BreadcrumbTracker.this.recordBackground();
            }
        });
    }

    @Override
    public final void onActivityLoaded(final Activity activity) {
        // The task keeps a reference to the activity until it runs on the executor.
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                BreadcrumbTracker.this.recordActivityLoad(activity);
            }
        });
    }

    public final void recordActivityLoad(Activity activity) {
        // An activity class a.b.Home yields "a.b.Home: loaded"; only the class name is used, never
        // any activity state.
        String activityLoadMessage = activity.getClass().getName() + ": loaded";
        ReporterContext reporterContext = this.context;
        ConfigStore configStore = this.settings;
        String activityLoadMessage2;
        // breadcrumbs are limited to 255 characters
        if (activityLoadMessage.length() > 255) {
            // A 300-character message keeps its first 255 characters; one of exactly 255 is kept
            // whole.
            activityLoadMessage2 = activityLoadMessage.substring(0, 255);
            AppLogger.logDebug("breadcrumb exceeded max chars");
            AppLogger.logVerbose("truncating a breadcrumb of length " + activityLoadMessage.length() + " which exceeded max chars 255");
        } else {
            activityLoadMessage2 = activityLoadMessage;
        }
        // Truncation and its logging happen before this check, so they also run when breadcrumbs
        // are disabled.
        boolean enabled = this.settings.getPreferences().getBoolean("data.dh.breadcrumb.enabled", true);
        if (enabled) {
            DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
            deviceInfoCollector.contextHolder = reporterContext;
            deviceInfoCollector.userStore = configStore;
            ClientState client = deviceInfoCollector.collectDeviceInfo();
            Clock clock = AgentHolder.instance.clock;
            long timestamp = System.currentTimeMillis();
            // Built with the same category 2 used for the foreground and background crumbs.
            BreadcrumbEvent event = new BreadcrumbEvent(client, 2, activityLoadMessage2, null, timestamp, false);
            // The stored rate, or 1.0 when none is stored, travels with the event.
            event.rate = this.settings.getPreferences().getFloat("data.dh.breadcrumb.rate", 1.0f);
            this.store.addEvent(event);
            AppLogger.logDebug("persisted: generic breadcrumb: \"" + event.name + "\", " + event.eventId);
        }
    }

    public final void recordBackground() {
        // These are read first but only matter once the breadcrumb flag below is true. With no
        // stored values they read true and false, so the generic copy is queued.
        boolean tenantModeEnabled = this.settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
        boolean tenantBreadcrumbsEnabled = this.settings.getPreferences().getBoolean("data.tenant.breadcrumb.enabled", false);

        ReporterContext context = this.context;
        ConfigStore settings = this.settings;
        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.context = context;
        builder.settings = settings;
        builder.category = 2;
        BreadcrumbBuilder crumb = builder.withMessage("Application backgrounded");

        boolean enabled = this.settings.getPreferences().getBoolean("data.dh.breadcrumb.enabled", true);

        if (enabled) {
            BreadcrumbRecorder manager = this.tenantManager;
            // The recorder receives the builder, not a built event, and gets it whatever the
            // tenant flags say.
            manager.recordBreadcrumb(crumb);
            // Example: tenant mode true and tenant breadcrumbs true skip the generic copy; any
            // other combination, including the defaults, queues it.
            if (!tenantBreadcrumbsEnabled || !tenantModeEnabled) {
                // build() runs only on this branch, so with both tenant flags on no
                // BreadcrumbEvent is created here.
                BreadcrumbEvent event = crumb.build();
                event.rate = this.settings.getPreferences().getFloat("data.dh.breadcrumb.rate", 1.0f);
                this.store.addEvent(event);

                AppLogger.logDebug("persisted: generic breadcrumb: \"" + event.name + "\", " + event.eventId);
            }
        }
    }

    /**
     * Same steps as recordBackground, with the message "Application foregrounded"; keep the two in
     * step when changing either.
     */
    public final void recordForeground() {
        boolean tenantModeEnabled = this.settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
        boolean tenantBreadcrumbsEnabled = this.settings.getPreferences().getBoolean("data.tenant.breadcrumb.enabled", false);

        ReporterContext context = this.context;
        ConfigStore settings = this.settings;
        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.context = context;
        builder.settings = settings;
        builder.category = 2;
        BreadcrumbBuilder crumb = builder.withMessage("Application foregrounded");
        boolean enabled = this.settings.getPreferences().getBoolean("data.dh.breadcrumb.enabled", true);

        if (enabled) {
            BreadcrumbRecorder manager = this.tenantManager;
            manager.recordBreadcrumb(crumb);
            if (!tenantBreadcrumbsEnabled || !tenantModeEnabled) {
                BreadcrumbEvent event = crumb.build();
                event.rate = this.settings.getPreferences().getFloat("data.dh.breadcrumb.rate", 1.0f);
                this.store.addEvent(event);

                AppLogger.logDebug("persisted: generic breadcrumb: \"" + event.name + "\", " + event.eventId);
            }
        }
    }
}
