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
 * The tenant manager: the authenticated channel of the agent. It keeps tenant queues beside the generic stores (by
 * name, for the tenant reporters that SessionStarter builds), records into them while tenant mode is on, keeps the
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
        eventQueues.put("APPLOADS", tenantQueue(appLoads, "tenant_app_loads"));
        eventQueues.put("BREADCRUMBS", tenantQueue(breadcrumbs, "tenant_breadcrumbs"));
        eventQueues.put("USERFLOWS", tenantQueue(userflows, "tenant_userflows"));
        eventQueues.put("NET_EVENTS", tenantQueue(netEvents, "tenant_net_events"));
        eventQueues.put("NET_ERRORS", tenantQueue(netErrors, "tenant_net_errors"));
        eventQueues.put("CRASHES", tenantQueue(crashes, "tenant_crashes"));
        eventQueues.put("PLUGIN_CRASHES", tenantQueue(pluginCrashes, "tenant_plugin_crashes"));
        eventQueues.put("EXCEPTIONS", tenantQueue(exceptions, "tenant_exceptions"));
        eventQueues.put("NDK_CRASHES", tenantQueue(ndkCrashes, "tenant_ndk_crashes"));
        // the deployment lookup asks for this session's deployment
        SessionRecord session = new SessionRecord();
        session.eventUuid = UUID.randomUUID();
        session.sessionId = session.eventUuid.toString();
        deploymentConnector.addEvent(session);
    }

    /** The tenant channel's own queue beside a generic one: the same kind of store and size. */
    private EventQueue tenantQueue(EventQueue generic, String name) {
        if (generic instanceof PersistentEventQueue) {
            return ((PersistentEventQueue) generic).sibling(application, name);
        }
        return new EventCache(((EventCache) generic).capacity);
    }

    /** Whether the tenant channel records: tenant mode on and not hard-failed. */
    private boolean tenantMode() {
        return !failed && config.isTenantEnabled() && settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
    }

    /** Whether this kind goes to the tenant channel only (the generic channel then skips it). */
    private boolean tenantOnly(String kind) {
        return settings.getPreferences().getBoolean("data.tenant." + kind + ".enabled", false);
    }

    /** Records the crash for the tenant channel; the future ends when it is stored. */
    public Future<?> recordCrashEvent(final Throwable throwable, final long threadId,
                                      final Map<Thread, StackTraceElement[]> stackTraces, final long timestamp) {
        return dataExecutor.submit(() -> {
            if (!tenantMode()) {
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
            event.tenantOnly = tenantOnly("crash");
            eventQueues.get("CRASHES").addEvent(event);
        });
    }

    /** Records the breadcrumb for the tenant channel. */
    public void recordBreadcrumb(BreadcrumbBuilder builder) {
        if (!tenantMode()) {
            return;
        }
        BreadcrumbEvent event = builder.build();
        event.tenantOnly = tenantOnly("breadcrumb");
        eventQueues.get("BREADCRUMBS").addEvent(event);
    }

    /** Records the handled exception for the tenant channel; true when it goes there only (the generic store skips it). */
    public boolean recordHandledException(HandledExceptionEvent event) {
        if (!tenantMode()) {
            return false;
        }
        event.tenantOnly = tenantOnly("he");
        eventQueues.get("EXCEPTIONS").addEvent(event);
        return event.tenantOnly;
    }

    /** Records the user flow for the tenant channel when tenant mode is on; tenant only when tenant user flows are. */
    public void reportUserFlow(UserFlowRecordBuilder builder, boolean tenantMode, boolean tenantUserflow, float rate) {
        if (!tenantMode || !tenantMode()) {
            return;
        }
        UserFlowEvent2 event = builder.buildUserFlow();
        event.tenantOnly = tenantUserflow;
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
            reportUserFlow(builder, true, tenantOnly("userflow"), 1.0f);
        }
    }

    /** Records the tenant-only app load. */
    public void requestAppLoad() {
        if (tenantMode()) {
            DeviceInfoCollector collector = new DeviceInfoCollector();
            collector.contextHolder = deviceInfo;
            collector.userStore = settings;
            eventQueues.get("APPLOADS").addEvent(new AppEvent(System.currentTimeMillis(), collector.collectDeviceInfo(), true));
        }
        onAppLoadRecorded(true);
    }

    /** Queues the companion service's credentials for the token exchange ("DH-AUTH"). */
    public void requestAccessToken(String credentials) {
        EventKey key = new EventKey();
        key.key = credentials;
        authConnector.addEvent(key);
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
        // the telemetry engine starts (again) with the token
        EventReporter.flush();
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
