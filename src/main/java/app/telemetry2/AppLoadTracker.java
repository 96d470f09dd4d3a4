/*
 * Turns an activity resume into an app load record and, after a return from background, into
 * resume timing. A resume hands the pending AppLoadRequest to the executor once. There,
 * persistAppLoad uses three stored flags to either ask the BreadcrumbRecorder for a tenant-only
 * load or queue an AppEvent in the EventQueue. When a saved UserFlowManager and a background time
 * are both present, the resume also gets a resume userflow plus draw and idle timing, and then
 * both are dropped.
 */
package app.telemetry2;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.Date;
import java.util.concurrent.ExecutorService;

public final class AppLoadTracker extends ActivityTracker {
    public final ExecutorService executor;
    public boolean loadRequested;
    public Date backgroundTime;
    public final BreadcrumbRecorder tenantManager;
    public UserFlowManager resumeSession;
    public final EventQueue store;
    public AppLoadRequest pendingAppLoad;
    public final ConfigStore settings;

    public AppLoadTracker(Application application, BackgroundExecutor executors, EventQueue storage, AppLoadRequest appLoadRequest, ConfigStore settings, boolean loadRequested, UserFlowManager savedUserFlow, Date backgroundTransitionTime, BreadcrumbRecorder tenantManager) {
        super(application);
        this.executor = executors;
        this.store = storage;
        this.pendingAppLoad = appLoadRequest;
        this.loadRequested = loadRequested;
        this.resumeSession = savedUserFlow;
        this.backgroundTime = backgroundTransitionTime;
        this.settings = settings;
        this.tenantManager = tenantManager;
        // Runs after every field is assigned, so anything it triggers already sees them set.
        registerCallbacks();
    }

    @Override
    public final synchronized void onActivityResumed(final Date resumed, final Activity activity) {
        // With loadRequested true, a resume does nothing at all, including the resume timing
        // below.
        if (!this.loadRequested) {
            scheduleAppLoad();
            UserFlowManager userFlow = this.resumeSession;
            Date backgroundTime = this.backgroundTime;
            // Both values must be present; they are cleared below, so the timing work happens for
            // one resume per saved pair.
            if (userFlow != null && backgroundTime != null) {
                if (!userFlow.appLoadUserflowDisabled) {
                    if (resumed != null) {
                        userFlow.recordBackgroundUserflow("Resume Time", backgroundTime, resumed);
                    }
                    if (activity != null) {
                        View content = activity.findViewById(android.R.id.content);
                        DrawTimeListener drawListener = new DrawTimeListener(content, userFlow, backgroundTime);
                        content.getViewTreeObserver().addOnGlobalLayoutListener(drawListener);
                    }
                    // The idle handler is registered even when the activity is null and no draw
                    // listener was added.
                    AppLoadIdleHandler idleHandler = new AppLoadIdleHandler(userFlow, backgroundTime);
                    idleHandler.register();
                }
                // Cleared even when the userflow is disabled, so a later resume can't reuse a
                // stale background time.
                this.resumeSession = null;
                this.backgroundTime = null;
            }
        }
    }

    public final void persistAppLoad(AppLoadRequest request) {
        // Defaults matter: with none of the three keys stored, appload and tenant mode read true
        // and tenant appload reads false, so the generic AppEvent branch runs.
        boolean appLoadEnabled = this.settings.getPreferences().getBoolean("data.dh.appload.enabled", true);
        boolean tenantModeEnabled = this.settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
        boolean tenantAppLoadEnabled = this.settings.getPreferences().getBoolean("data.tenant.appload.enabled", false);
        if (!appLoadEnabled) {
            return;
        }
        if (tenantAppLoadEnabled && tenantModeEnabled) {
            BreadcrumbRecorder tenantManager = this.tenantManager;
            synchronized (tenantManager) {
                // the tenant app load is requested at most once
                if (tenantManager.appLoadRequested.getAndSet(true)) {
                    AppLogger.logVerbose("tenant manager unexpectedly found that app load was already requested");
                    return;
                }
                AppLogger.logVerbose("requesting tenant-only app load");
                tenantManager.requestAppLoad();
            }
        } else {
            DeviceInfoCollector collector = new DeviceInfoCollector();
            collector.contextHolder = request.context;
            collector.userStore = request.settings;
            ClientState clientState = collector.collectDeviceInfo();
            // The filled time is written back into the request, so the request keeps it
            // afterwards.
            if (request.timestamp == null) {
                Clock clock = AgentHolder.instance.clock;
                request.timestamp = System.currentTimeMillis();
            }
            AppEvent appEvent = new AppEvent(request.timestamp.longValue(), clientState, request.tenantOnly);
            // The stored rate, or 1.0 when none is stored, is carried on the event.
            appEvent.rate = this.settings.getPreferences().getFloat("data.dh.appload.rate", 1.0f);
            this.store.addEvent(appEvent);
            AppLogger.logDebug("persisted: app load: " + appEvent.timestamp + ", " + appEvent.eventId);
            this.tenantManager.onAppLoadRecorded(false);
        }
    }

    public final synchronized void scheduleAppLoad() {
        // Taking and clearing the request under the lock means concurrent resumes submit it at
        // most once; later calls find null and return.
        final AppLoadRequest request = this.pendingAppLoad;
        if (request == null) {
            return;
        }
        this.pendingAppLoad = null;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                AppLoadTracker.this.persistAppLoad(request);
            }
        };
        // Persisting runs on the executor, so the resume callback doesn't wait for the settings
        // reads or the queue write.
        this.executor.submit(r);
    }
}
