package app.telemetry2;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import agent.core.AgentConfig;
import agent.core.FeatureFlags;

/**
 * The tenant manager: the authenticated channel of the agent. It holds the stores shared with the generic channel
 * (by name, for the tenant reporters that SessionStarter builds), records tenant-only events into them, keeps the
 * token it is given, and stops the tenant path for good on a hard failure.
 */
public final class BreadcrumbRecorder {
    public final Application application;
    public final Context context;
    public final AgentConfig config;
    public final AgentConfig authConfig;
    public final FeatureFlags features;
    public final ConfigStore settings;
    public final Endpoints endpoints;
    public final ScheduledExecutorService scheduler;
    public final ExecutorService eventStore;
    public final HttpConnector tlsConfig;
    public final EventQueue deploymentConnector = new EventCache(1);
    public final EventQueue authConnector = new EventCache(1);
    public final Map<String, EventQueue> eventQueues = new HashMap<>();
    public final List<TelemetryReporter> reporters = new CopyOnWriteArrayList<>();
    public TelemetryReporter crashReporter;
    public TelemetryReporter pluginCrashReporter;
    public final ReporterContext deviceInfo;
    public final AccessTokenHolder tokenProvider = new AccessTokenHolder();
    public ConnectivityManager connectivityManager;
    public final NetworkMonitor networkMonitor;
    public final boolean cellularAllowed;
    public final AtomicBoolean appLoadRequested = new AtomicBoolean(false);
    public final AtomicReference<UserFlowRecordBuilder> appLoadUserflow = new AtomicReference<>();
    private final BackgroundExecutor dataExecutor;
    private volatile boolean failed;

    public BreadcrumbRecorder(Application application, BackgroundExecutor networkExecutor, BackgroundExecutor dataExecutor,
                              ConfigStore settings, ReporterContext reporterContext, Endpoints endpoints, WorkQueue workQueue,
                              boolean singleProcess, NetworkMonitor networkMonitor, EventQueue appLoads, EventQueue breadcrumbs,
                              EventQueue userflows, EventQueue netEvents, EventQueue netErrors, EventQueue crashes,
                              EventQueue pluginCrashes, EventQueue exceptions, EventQueue ndkCrashes, AgentConfig config) {
        this.application = application;
        this.context = application;
        this.config = config;
        this.authConfig = config;
        this.features = config.getFeatures();
        this.settings = settings;
        this.endpoints = endpoints;
        this.scheduler = networkExecutor;
        this.eventStore = networkExecutor;
        this.dataExecutor = dataExecutor;
        this.tlsConfig = new HttpConnector(null);
        this.deviceInfo = reporterContext;
        this.networkMonitor = networkMonitor;
        this.cellularAllowed = true;
        eventQueues.put("APPLOADS", appLoads);
        eventQueues.put("BREADCRUMBS", breadcrumbs);
        eventQueues.put("USERFLOWS", userflows);
        eventQueues.put("NET_EVENTS", netEvents);
        eventQueues.put("NET_ERRORS", netErrors);
        eventQueues.put("CRASHES", crashes);
        eventQueues.put("PLUGIN_CRASHES", pluginCrashes);
        eventQueues.put("EXCEPTIONS", exceptions);
        eventQueues.put("NDK_CRASHES", ndkCrashes);
        // the deployment lookup asks for this session's deployment
        SessionRecord session = new SessionRecord();
        session.eventUuid = UUID.randomUUID();
        session.sessionId = session.eventUuid.toString();
        deploymentConnector.addEvent(session);
    }

    private boolean tenantOn(String kind) {
        return !failed && settings.getPreferences().getBoolean("data.tenant.mode.enabled", true)
                && settings.getPreferences().getBoolean("data.tenant." + kind + ".enabled", false);
    }

    /** Records the crash for the tenant channel; the future ends when it is stored. */
    public Future<?> recordCrashEvent(final Throwable throwable, final long threadId,
                                      final Map<Thread, StackTraceElement[]> stackTraces, final long timestamp) {
        return dataExecutor.submit(() -> {
            if (!tenantOn("crash")) {
                return;
            }
            ExceptionReportBuilder report = new ExceptionReportBuilder();
            report.context = deviceInfo;
            report.config = settings;
            report.error = throwable;
            report.elapsedMillis = threadId;
            report.extras = stackTraces;
            report.timestampMillis = timestamp;
            DeviceInfoCollector collector = new DeviceInfoCollector();
            collector.contextHolder = deviceInfo;
            collector.userStore = settings;
            HandledExceptionEvent event = report.build(collector.collectSystemInfo());
            event.tenantOnly = true;
            eventQueues.get("CRASHES").addEvent(event);
        });
    }

    /** Records the breadcrumb for the tenant channel. */
    public void recordBreadcrumb(BreadcrumbBuilder builder) {
        if (!tenantOn("breadcrumb")) {
            return;
        }
        BreadcrumbEvent event = builder.build();
        event.tenantOnly = true;
        eventQueues.get("BREADCRUMBS").addEvent(event);
    }

    /** Records the user flow for the tenant channel when tenant mode and tenant user flows are on. */
    public void reportUserFlow(UserFlowRecordBuilder builder, boolean tenantMode, boolean tenantUserflow, float rate) {
        if (failed || !tenantMode || !tenantUserflow) {
            return;
        }
        UserFlowEvent2 event = builder.buildUserFlow();
        event.tenantOnly = true;
        event.rate = rate;
        eventQueues.get("USERFLOWS").addEvent(event);
    }

    /** Reports the app-load user flow once the app load was recorded. */
    public void processAppLoadUserflow() {
        if (!appLoadRequested.get()) {
            return;
        }
        UserFlowRecordBuilder builder = appLoadUserflow.getAndSet(null);
        if (builder != null) {
            reportUserFlow(builder, true, tenantOn("userflow"), 1.0f);
        }
    }

    /** Asks for the tenant-only app load: the next app load event is recorded for the tenant channel. */
    public void requestAppLoad() {
        onAppLoadRecorded(true);
    }

    public void onAppLoadRecorded(boolean tenantOnly) {
        appLoadRequested.set(true);
        processAppLoadUserflow();
    }

    /** Keeps the token for the tenant reporters and lets them send. */
    public void onToken(String orgId, AccessToken token) {
        AccessTokenHolder.token = token;
        AuthStateManager.setAuthState(AuthState.AUTHENTICATED);
        for (TelemetryReporter reporter : reporters) {
            reporter.scheduleSend();
        }
    }

    /** Stops the tenant path for good: tenant mode off, tenant reporters stopped. */
    public void hardFail() {
        failed = true;
        settings.setPreference(ConfigStore.TENANT_MODE_PREF, false);
        shutdown();
    }

    public void shutdown() {
        for (TelemetryReporter reporter : reporters) {
            synchronized (reporter) {
                reporter.enabled = false;
            }
        }
    }
}
