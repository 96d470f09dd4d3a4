/*
 * Sets up and runs a telemetry agent for an Android application. The constructor does the work in
 * a fixed order: it builds two background executors, works out whether events stay in memory or go
 * to files, creates one queue per event kind, then wires the dispatcher, tenant recorder,
 * user-flow manager and auth state onto those queues. Most recording then runs on the
 * single-thread data executor, so queued tasks run one at a time in submission order.
 * Network-facing callbacks go to the three-thread networking executor. Crash capture blocks the
 * calling thread until every store has been written.
 */
package agent.core;

import app.telemetry2.AccessTokenManager;
import app.telemetry2.ActivityTracker;
import app.telemetry2.AppLoadRequest;
import app.telemetry2.AppLoadTracker;
import app.telemetry2.AppLogger;
import app.telemetry2.AuthStateManager;
import app.telemetry2.AuthState;
import app.telemetry2.BackgroundExecutor;
import app.telemetry2.BreadcrumbBuilder;
import app.telemetry2.BreadcrumbRecorder;
import app.telemetry2.BreadcrumbSerializer;
import app.telemetry2.BreadcrumbTracker;
import app.telemetry2.CrashEventSerializer;
import app.telemetry2.DeviceInfoCollector;
import app.telemetry2.EventReporter;
import app.telemetry2.EventCache;
import app.telemetry2.EventDispatcher;
import app.telemetry2.EventFileSerializer;
import app.telemetry2.EventFileSerializer2;
import app.telemetry2.EventQueue;
import app.telemetry2.ExceptionReportBuilder;
import app.telemetry2.LifecycleWatcher;
import app.telemetry2.LogLevelChecker;
import app.telemetry2.NamedThreadFactory;
import app.telemetry2.NetworkChangeMonitor;
import app.telemetry2.NetworkEventSerializer;
import app.telemetry2.NetworkMonitor;
import app.telemetry2.PersistentEventQueue;
import app.telemetry2.PrivacyPagerAdapter;
import app.telemetry2.ReporterContext;
import app.telemetry2.SafeRunnable;
import app.telemetry2.SessionStarter;
import app.telemetry2.SuspectEventSerializer;
import app.telemetry2.TelemetryReporter;
import app.telemetry2.UserFlow;
import app.telemetry2.UserFlowEventSerializer;
import app.telemetry2.UserFlowManager;
import app.telemetry2.UserFlowSerializer;
import app.telemetry2.Endpoints;
import app.telemetry2.ConfigStore;
import app.telemetry2.ConfigurationHolder;
import app.telemetry2.ContextHolder;
import app.telemetry2.CrashStateStore;
import app.telemetry2.DeviceInfo;
import app.telemetry2.WorkQueue;

import kotlin.NoWhenBranchMatchedException;

import android.app.ActivityManager;
import android.app.Application;
import android.util.Log;

import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AppMonitor
{
	public final Application application;
	public String appId = null;
	public final LinkedList pendingItems = new LinkedList<>();
	public final HashSet trackedItems;
	/**
	 * Defensive copy of the constructor argument; region, tenant flags and allowed hosts are read
	 * from this copy.
	 */
	public final AgentConfig config;
	public final EventCache memoryQueue;
	public final EventCache secondaryQueue;
	public final EventQueue exceptionStore;
	public final EventQueue breadcrumbQueue;
	public final EventQueue crashStore;
	public final EventQueue pluginExceptionStore;
	public final EventQueue pluginCrashStore;
	public final EventQueue ndkCrashStore;
	public final EventQueue netEventStore;
	public final EventQueue netErrorStore;
	public final EventQueue userflowStore;
	public final EventQueue appLoadStore;
	public final DeviceInfo deviceInfo;
	public final Endpoints endpointRouter;
	public final BreadcrumbRecorder dataManager;
	public final ContextHolder lifecycleTracker;
	public final EventDispatcher dataSender;
	public final ConfigStore settings;
	public final UserFlowManager userflowManager;
	/**
	 * True when the process analysis in the constructor picked in-memory EventCache queues; false
	 * means each store is a file-backed PersistentEventQueue.
	 */
	public final boolean singleProcess;
	public final Date initDate;
	/**
	 * Stays null when ActivityTracker cannot supply a start time; the constructor then stamps the
	 * session breadcrumb with initDate instead.
	 */
	public Date appStartDate;
	public final AppLoadTracker sessionCollector;
	public final WorkQueue workQueue;
	public final ReporterContext reporterContext;
	public final BackgroundExecutor networkExecutor;
	public final BackgroundExecutor dataExecutor;
	public TelemetryReporter reporter;
	/**
	 * Not set by the constructor, but logException dereferences it, so it must be assigned before
	 * any exception is logged.
	 */
	public TelemetryReporter flusher;

	/**
	 * Hops through the data executor first, so the callback is queued behind earlier data work on
	 * that one-thread executor before dispatchCallback hands it to the network executor.
	 */
	public final void postCallback(ResultCallback callback)
	{
		dataExecutor.executor.execute(new SafeRunnable(() -> dispatchCallback(callback)));
	}

	/**
	 * The whole replace, cap check and insert runs under the lock on activeUserflows, so
	 * concurrent callers cannot push the map past its cap.
	 */
	public final void beginUserflow2(String name)
	{
		final var tenantEnabled = config.isTenantEnabled();
		final var currentTime = System.currentTimeMillis();
		synchronized (userflowManager.activeUserflows)
		{
			// A flow already running under the same name is dropped, not ended, and the new one
			// replaces it. Because removal happens before the size check, restarting a name
			// already in a full map still succeeds.
			final var runningFlow = (UserFlow)userflowManager.activeUserflows.remove(name);
			if (runningFlow != null)
			{
				AppLogger.logDebug("Aborting running userflow: \"" + name + "\", " + runningFlow.id);
			}
			if (userflowManager.activeUserflows.size() < 50)
			{
				// The timeout comes from a per-name preference, then the shared default
				// preference, then 3600000 ms. For a name "login" with neither key set, the flow
				// gets a one-hour timeout.
				final long defaultTimeout = userflowManager.configStore.getPreferences().getLong("userflow.defaultTimeoutMs", 3600000L);
				final var timeoutKey = "userflow.timeouts." + name;
				final long timeout = userflowManager.configStore.getPreferences().getLong(timeoutKey, defaultTimeout);
				final var userflow = new UserFlow(name, currentTime, timeout, 1, tenantEnabled);
				userflowManager.activeUserflows.put(name, userflow);
				AppLogger.logDebug("Started userflow: \"" + name + "\", id: " + userflow.id + ", timestamp: " + currentTime);
				return;
			}
			AppLogger.logWarning("Aborting beginUserflow(\"" + name + "\"); exceeded maximum number of userflows");
		}
	}

	/**
	 * Runs on the thread that hit the exception and blocks it until the generic and tenant crash
	 * records are written and pending uploads are flushed. This lets the data survive if the
	 * process dies right after.
	 */
	public final void logException(Throwable th)
	{
		final var currentTime = System.currentTimeMillis();
		final var currentDate = new Date(currentTime);
		// Thread identity and all stack traces are captured here, on the failing thread, before
		// any work moves to the executor, so they describe the moment of failure.
		final var stackTrace = Thread.currentThread();
		final var tracesStack = Thread.getAllStackTraces();
		var recordCrash = dataExecutor.executor.submit(new SafeRunnable(() -> recordCrash(th, stackTrace.getId(), tracesStack, currentTime, currentDate)));
		var tenantCrash = dataManager.recordCrashEvent(th, stackTrace.getId(), tracesStack, currentTime);
		try
		{
			recordCrash.get();
			tenantCrash.get();
			flusher.awaitPendingFutures();
			if (this.config.isTenantEnabled())
			{
				dataManager.crashReporter.awaitPendingFutures();
			}
		}
		catch (InterruptedException | ExecutionException tracker)
		{
			AppLogger.logVerboseException(tracker);
		}
	}

	/**
	 * Builds the crash event with device info, stores it in the generic crash store when allowed,
	 * tags crashed user flows, then saves a CrashInfo summary through CrashStateStore.
	 */
	public final void recordCrash(Throwable th, long threadId, Map<Thread, StackTraceElement[]> tracesStack, long currentTimeStamp, Date date)
	{
		final var exceptionReport = new ExceptionReportBuilder();
		exceptionReport.context = reporterContext;
		exceptionReport.config = settings;
		exceptionReport.error = th;
		exceptionReport.elapsedMillis = threadId;
		exceptionReport.extras = tracesStack;
		exceptionReport.timestampMillis = currentTimeStamp;
		final var collector = new DeviceInfoCollector();
		collector.contextHolder = exceptionReport.context;
		collector.userStore = exceptionReport.config;
		final var eventExc = exceptionReport.build(collector.collectSystemInfo());
		final var dataMode = settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
		final var dataCrashFlag = settings.getPreferences().getBoolean("data.tenant.crash.enabled", false);
		final UUID dataCrashId;
		// The generic copy is kept unless both tenant mode and tenant crash reporting are on. With
		// the defaults (generic enabled, tenant crash off) the event is stored at rate 1.0. With
		// both tenant flags true, dataCrashId stays null, so the persisted user flows carry no
		// crash id.
		if (settings.getPreferences().getBoolean("data.dh.crash.enabled", true) && (! dataCrashFlag || ! dataMode))
		{
			eventExc.rate = settings.getPreferences().getFloat("data.dh.crash.rate", 1.0F);
			dataCrashId = eventExc.eventId;
			crashStore.addEvent(eventExc);
		}
		else
		{
			dataCrashId = null;
		}
		userflowManager.persistCrashedUserflows(currentTimeStamp, dataCrashId);
		final var crashInfo = new CrashInfo(eventExc.name, eventExc.errorReason, date);
		CrashStateStore.saveCrashInfo(application, crashInfo);
	}

	/**
	 * Only queues the work; shouldLog decides in persistBreadcrumb whether the tenant recorder
	 * also receives the crumb.
	 */
	public final void recordBreadcrumb(boolean shouldLog, BreadcrumbBuilder eventCrumb)
	{
		dataExecutor.executor.execute(new SafeRunnable(() -> persistBreadcrumb(shouldLog, eventCrumb)));
	}

	public final void dispatchCallback(ResultCallback callback)
	{
		// Takes a copy of the last saved crash info, so the network task works from a snapshot. A
		// null stays null.
		final var storedCrash = CrashStateStore.crashInfo;
		var crashInfo = storedCrash != null ? storedCrash.copy() : storedCrash;
		var accessReceiver = new AccessToken(callback, crashInfo);
		networkExecutor.executor.execute(new SafeRunnable(accessReceiver));
	}

	/**
	 * Nothing at all is recorded when the generic breadcrumb switch is off, not even the tenant
	 * copy.
	 */
	public final void persistBreadcrumb(boolean shouldLog, BreadcrumbBuilder eventCrumb)
	{
		final var recorderEnabled = settings.getPreferences().getBoolean("data.dh.breadcrumb.enabled", true);
		if (recorderEnabled)
		{
			final var dataMode = settings.getPreferences().getBoolean("data.tenant.mode.enabled", true);
			final var dataCrumb = settings.getPreferences().getBoolean("data.tenant.breadcrumb.enabled", false);
			if (shouldLog)
			{
				dataManager.recordBreadcrumb(eventCrumb);
			}
			// The generic copy is skipped only when the crumb went to the tenant recorder and both
			// tenant flags are on. Since the tenant breadcrumb flag defaults to false, most crumbs
			// land in both places.
			if (! shouldLog || ! dataMode || ! dataCrumb)
			{
				final var currentCrumb = eventCrumb.build();
				currentCrumb.rate = settings.getPreferences().getFloat("data.dh.breadcrumb.rate", 1.0F);
				breadcrumbQueue.addEvent(currentCrumb);
				AppLogger.logDebug("persisted: generic breadcrumb: " + '"' + currentCrumb.name + '"' + ", id:" + currentCrumb.eventId + ", timestamp" + currentCrumb.timestamp);
			}
		}
	}

	/**
	 * Sets up the whole agent; nearly every later field depends on one built earlier, so the
	 * statement order matters.
	 */
	public AppMonitor(final Application ctx, final String appId, final AgentConfig config)
	{
		// Three networking threads and one data thread; the single data thread is what serialises
		// all store writes.
		this.networkExecutor = new BackgroundExecutor(new ScheduledThreadPoolExecutor(3, new NamedThreadFactory("crittercism networking")), "crittercism networking");
		this.dataExecutor = new BackgroundExecutor(new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("crittercism data")), "crittercism data");
		this.trackedItems = new HashSet<>();
		this.initDate = new Date();
		this.appId = appId;
		this.application = ctx;
		this.config = new AgentConfig(config);
		final var ctxHolder = new ConfigurationHolder(ctx, this.config);
		this.deviceInfo = new DeviceInfo(ctx);
		this.settings = new ConfigStore(ctx, appId);
		// prepare runs on the copied config before region, hosts and tenant flags are read from it
		// below.
		this.config.prepare();
		MAMPackageManagement.checkPermission(ctx.getPackageManager(), "android.permission.ACCESS_NETWORK_STATE", ctx.getPackageName());
		this.reporterContext = new ReporterContext(ctxHolder, ctx, appId);
		var currentRegion = this.config.getRegion();
		// The region is applied only once per process; later monitors keep whatever Endpoints
		// already holds. A null or unknown region is logged and leaves it unset.
		if (! Endpoints.regionSet)
		{
			if (currentRegion == null)
			{
				AppLogger.logWarningWithException("Ignoring null region", new NullPointerException());
			}
			else
			{
				if (currentRegion == Environments.Region.PROD)
				{
					AppLogger.logVerbose("using prod region");
					Endpoints.setRegion("prod");
				}
				else
				{
					if (currentRegion == Environments.Region.SANDBOX)
					{
						AppLogger.logWarning("setting sandbox region lookup");
						Endpoints.setRegion("sandbox");
					}
					else
					{
						if (currentRegion == Environments.Region.STAGING)
						{
							AppLogger.logWarning("setting staging region lookup");
							Endpoints.setRegion("staging");
						}
						else
						{
							AppLogger.logWarningWithException("ignoring invalid region", new IllegalArgumentException());
						}
					}
				}
			}
		}
		this.endpointRouter = new Endpoints(this.settings, appId);
		// Decides whether events are kept in memory instead of being persisted to files
		boolean soloAppAgent = true;
		if (! PrivacyPagerAdapter.isPrivacyRestricted())
		{
			final var userId = android.os.Process.myUid();
			final var agentEndpoint = android.os.Process.myPid();
			final var collectorFactory = (ActivityManager)ctx.getSystemService("activity");
			// tracker counts this app's processes sharing the uid, minus any process carrying one
			// of the two special names that is not this one.
			var tracker = 0;
			var ownsNamedProcess = false;
			final var uidCache = collectorFactory.getRunningAppProcesses();
			for (final var token : uidCache)
			{
				if (token.uid == userId)
				{
				tracker++;
				}
				if (token.processName.equals("sessionTokenStorage.data") || token.processName.equals("hub.directboot"))
				{
					// If this very process carries one of the special names, the search stops and
					// the in-memory default stays.
					if (token.pid == agentEndpoint)
					{
						ownsNamedProcess = true;
						break;
					}
					tracker--;
				}
			}
			if (! ownsNamedProcess)
			{
				boolean i;
				// With more than one counted process, in-memory queues are chosen only if this pid
				// hosts a running service. For example, main pid 100 plus a second process gives
				// tracker 2; if pid 100 runs a service, events stay in memory, otherwise they go
				// to files. A lone process always gets file storage.
				if (tracker > 1)
				{
					i = false;
					for (ActivityManager.RunningServiceInfo serviceInfo : collectorFactory.getRunningServices(Integer.MAX_VALUE))
					{
						if (serviceInfo.pid == agentEndpoint)
						{
							i = true;
							break;
						}
					}
				}
				else
				{
					i = false;
				}
				soloAppAgent = i;
			}
		}
		this.singleProcess = soloAppAgent;
		// Only one or two slots are used here because memoryQueue and secondaryQueue are always in
		// memory, whatever the process analysis chose.
		this.memoryQueue = new EventCache(1);
		this.secondaryQueue = new EventCache(1);
		// Each store pairs an in-memory capacity with a larger on-disk capacity, for example 100
		// versus 250 breadcrumbs.
		this.appLoadStore = this.singleProcess ? new EventCache(10) : new PersistentEventQueue(application, "generic_app_loads", new EventFileSerializer2(), 10);
		this.breadcrumbQueue = this.singleProcess ? new EventCache(100) : new PersistentEventQueue(application, "generic_breadcrumbs", new BreadcrumbSerializer(), 250);
		this.exceptionStore = this.singleProcess ? new EventCache(1) : new PersistentEventQueue(application, "generic_exceptions", new SuspectEventSerializer(), 5);
		this.crashStore = this.singleProcess ? new EventCache(1) : new PersistentEventQueue(application, "generic_crashes", new SuspectEventSerializer(), 5);
		this.pluginExceptionStore = this.singleProcess ? new EventCache(1) : new PersistentEventQueue(application, "generic_plugin_exceptions", new CrashEventSerializer(), 5);
		this.pluginCrashStore = this.singleProcess ? new EventCache(1) : new PersistentEventQueue(application, "generic_plugin_crashes", new CrashEventSerializer(), 5);
		this.netEventStore = this.singleProcess ? new EventCache(100) : new PersistentEventQueue(application, "generic_net_events", new NetworkEventSerializer(), 250);
		this.netErrorStore = this.singleProcess ? new EventCache(100) : new PersistentEventQueue(application, "generic_net_errors", new EventFileSerializer(), 250);
		this.ndkCrashStore = this.singleProcess ? new EventCache(1) : new PersistentEventQueue(application, "generic_ndk_crashes", new UserFlowSerializer(), 5);
		this.userflowStore = this.singleProcess ? new EventCache(5) : new PersistentEventQueue(application, "generic_userflows", new UserFlowEventSerializer(), 50);
		final var whitelist = this.config.getAllowedHosts();
		// Agent-owned host patterns are added to the allowed list before EventDispatcher is built
		// with it.
		whitelist.addAll(List.of("vmwservices", "://data." + "workspaceone", ".data." + "workspaceone"));
		new LinkedList<>();
		new LinkedList<>();
		final var ignoredHostList = config.getIgnoredHosts();
		this.dataSender = new EventDispatcher(dataExecutor, whitelist, ignoredHostList, netEventStore, netErrorStore, reporterContext, settings);
		this.lifecycleTracker = new ContextHolder(dataSender, ctx);
		this.workQueue = new WorkQueue();
		final var workRunnable = new WorkRunner(workQueue, ctx);
		// start followed by join runs WorkRunner to completion before construction continues, so
		// the constructor blocks for its whole duration.
		final var dataThread = new Thread(workRunnable);
		dataThread.start();
		try
		{
			dataThread.join();
		}
		catch (InterruptedException e)
		{
			AppLogger.logVerboseException(e);
		}
		final var netMon = new NetworkMonitor(networkExecutor);
		// The tenant recorder receives every store and both executors; userflowManager and
		// dataSender are wired to it afterwards, so it must exist first.
		this.dataManager = new BreadcrumbRecorder(ctx, networkExecutor, dataExecutor, this.settings, reporterContext, this.endpointRouter, this.workQueue, this.singleProcess, netMon, this.appLoadStore, this.breadcrumbQueue, this.userflowStore, this.netEventStore, this.netErrorStore, this.crashStore, this.pluginCrashStore, this.exceptionStore, this.ndkCrashStore, this.config);
		final var tenantEnabled = this.config.isTenantEnabled();
		dataSender.tenant = dataManager;
		dataSender.tenantEnabled = tenantEnabled;
		userflowManager = new UserFlowManager(ctx, reporterContext, this.userflowStore, dataExecutor, this.settings, dataManager);
		final var startupTask = new StartupTask(this, this.singleProcess);
		// Submitted before SessionStarter, so on the one-thread data executor the startup task
		// runs first.
		dataExecutor.executor.submit(new SafeRunnable(startupTask));
		if (config.isTenantEnabled())
		{
			final var startSession = new SessionStarter(dataManager);
			dataExecutor.executor.submit(new SafeRunnable(startSession));
			try
			{
				AuthStateManager.agent = dataManager;
				final var tenantConfig = dataManager.config;
				AuthState authState;
				// The auth state comes from the recorder's config: tenant off or no config means
				// unauthenticated, caching on means caching, otherwise token retrieval.
				if (tenantConfig != null)
				{
					if (! tenantConfig.isTenantEnabled())
					{
						authState = AuthState.UNAUTHENTICATED;
					}
					else if (tenantConfig.isCachingEnabled())
					{
						authState = AuthState.CACHING;
					}
					else
					{
						authState = AuthState.TOKEN_RETRIEVAL;
					}
				}
				else
				{
					authState = AuthState.UNAUTHENTICATED;
				}
				AuthStateManager.authState = authState;
				// Dispatches on the enum ordinal: ordinal 0 initialises the unauthenticated state,
				// and ordinals 1, 2 and 3 all start the caching timer.
				switch (authState.ordinal())
				{
					case 0:
						AuthStateManager.initUnauthenticatedState();
						break;
					case 1:
					case 3:
						AuthStateManager.startCachingTimer();
						break;
					case 2:
						AuthStateManager.startCachingTimer();
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				AccessTokenManager.initialize(dataManager);
			}
			catch (Exception e)
			{
				AppLogger.logDebug("Exception in Tenant Manager Initialization: " + e.getLocalizedMessage());
				// Any failure during tenant auth setup shuts down the tenant recorder, but
				// construction of the rest of the agent goes on.
				this.dataManager.shutdown();
			}
		}
		else
		{
			AuthStateManager.agent = null;
			AuthStateManager.authState = AuthState.UNAUTHENTICATED;
			switch (AuthStateManager.authState.ordinal())
			{
				case 0:
					AuthStateManager.initUnauthenticatedState();
					break;
				case 1:
				case 3:
					AuthStateManager.startCachingTimer();
					break;
				case 2:
					AuthStateManager.startCachingTimer();
					break;
				default:
					throw new NoWhenBranchMatchedException();
			}
			// With tenant mode off, both tenant preferences are written false so that later reads
			// of them see tenant features disabled.
			this.settings.setPreference(ConfigStore.TENANT_MODE_PREF, Boolean.FALSE);
			this.settings.setPreference(ConfigStore.LEGACY_ENABLED_PREF, Boolean.FALSE);
		}
		// Locks on the EventReporter class so that initialising its shared manager cannot overlap
		// another caller using the same lock.
		synchronized (EventReporter.class)
		{
			EventReporter.manager.initialize2(this.application, this.appId, this.dataManager);
		}
		try
		{
			final var loadTime = ActivityTracker.getAppStartTime();
			appStartDate = new Date(loadTime);
		}
		catch (IOException ioe)
		{
			AppLogger.logDebug("null app start time");
			// The stack trace goes to the platform log only when the agent log level value is at
			// least 400.
			if (LogLevelChecker.levelValue(AppLogger.logLevel) >= 400)
			{
				Log.d("Crittercism", ioe.getMessage(), ioe);
			}
		}
		if (appStartDate != null)
		{
			final var sessionStart = new BreadcrumbBuilder();
			sessionStart.context = reporterContext;
			sessionStart.settings = settings;
			sessionStart.category = 2;
			final var sessionCrumb = sessionStart.withMessage("Session Start");
			sessionCrumb.timestamp = appStartDate.getTime();
			recordBreadcrumb(true, sessionCrumb);
		}
		else
		{
			final var sessionStart = new BreadcrumbBuilder();
			sessionStart.context = reporterContext;
			sessionStart.settings = settings;
			sessionStart.category = 2;
			final var sessionCrumb = sessionStart.withMessage("Session Start");
			sessionCrumb.timestamp = initDate.getTime();
			recordBreadcrumb(true, sessionCrumb);
		}
		final var exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The previous default handler is handed to CrashHandler, so it can pass crashes on after
		// recording them.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, exceptionHandler));
		final var requestBuilder = new AppLoadRequest();
		requestBuilder.context = reporterContext;
		requestBuilder.settings = this.settings;
		// Receives appStartDate, which may still be null at this point.
		this.sessionCollector = new AppLoadTracker(ctx, dataExecutor, this.appLoadStore, requestBuilder, this.settings, config.isTenantOnly(), this.userflowManager, this.appStartDate, this.dataManager);
		new BreadcrumbTracker(ctx, reporterContext, this.breadcrumbQueue, dataExecutor, this.settings, dataManager);
		new NetworkChangeMonitor(ctx, reporterContext, dataExecutor, this.breadcrumbQueue, this.settings, dataManager);
		new LifecycleWatcher(ctx, reporterContext);
		final var logInitTime = new Date();
		final var initCrumb = new BreadcrumbBuilder();
		initCrumb.context = reporterContext;
		initCrumb.settings = this.settings;
		initCrumb.category = 2;
		final var initBreadcrumb = initCrumb.withMessage("Initialized Crittercism 26.5.1");
		initBreadcrumb.timestamp = logInitTime.getTime();
		// Passing false keeps this crumb out of the tenant recorder; with the breadcrumb switch
		// on, it goes only to the generic breadcrumb queue.
		recordBreadcrumb(false, initBreadcrumb);
	}
}
