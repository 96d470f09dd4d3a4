/*
 * Keeps the in-memory set of active user flows, keyed by name, and turns finished, failed, crashed
 * and lifecycle flows into events. To end or fail a flow, a caller names it; the flow is removed
 * from activeUserflows under that map's lock, stamped with an end state, and persisted later on
 * the scheduler. Every persistence path reads the same four settings (reporting switch, tenant
 * mode, tenant user-flow switch and rate). From those it decides whether to hand the flow to the
 * BreadcrumbRecorder, queue a generic event on the EventQueue, or do both. A flusher runs every
 * ten seconds from construction onward.
 */
package app.telemetry2;

import android.app.Application;

import java.util.AbstractCollection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Master controller for userflows in-memory state and persistence to the event queue.
 * <p>
 * Coordinates lifecycle, crash, manual, and failure scenarios, applying rate and filtering logic.
 *
 */
public final class UserFlowManager {
    /**
     * Keyed by flow name, so at most one active flow per name. Every read and write of the map
     * synchronizes on the map itself.
     */
    public final HashMap<String, UserFlow> activeUserflows = new HashMap<>();
    public ScheduledFuture periodicTask;
    public final ScheduledExecutorService scheduler;
    public final SettingsProvider configStore;
    public final ReporterContext sessionData;
    public final EventQueue sender;
    public final BreadcrumbRecorder appLoadManager;

    public final boolean appLoadUserflowDisabled;

    public UserFlowManager(
            Application application,
            ReporterContext sessionData,
            EventQueue sender,
            BackgroundExecutor scheduler,
            SettingsProvider configStore,
            BreadcrumbRecorder appLoadManager
    ) {
        // Only the exact lowercase string "true" sets this. A missing property falls back to
        // "false".
        this.appLoadUserflowDisabled = "true".equals(System.getProperty(
                "com.apteligent.appLoadUserflowIsDisabled",
                "false"
        ));

        this.scheduler = scheduler;
        this.sender = sender;
        this.sessionData = sessionData;
        this.configStore = configStore;
        this.appLoadManager = appLoadManager;
        TimeUnit unit = TimeUnit.SECONDS;

        if (periodicTask != null) periodicTask.cancel(false);
        if (periodicTask == null || periodicTask.isDone()) {
            UserFlowFlusher userFlowFlusher = new UserFlowFlusher(this);
            // The first run comes ten seconds after construction and then every ten seconds.
            // SafeRunnable wraps the flusher so that each run goes through it.
            periodicTask = scheduler.executor.scheduleAtFixedRate(
                    new SafeRunnable(userFlowFlusher),
                    10,
                    10,
                    unit
            );
        }

        new AppLifecycleMonitor(this, application);
    }

    public void persistCrashedUserflows(long t, UUID crashId) {
        synchronized (activeUserflows) {
            // Copying and clearing under the lock means every active flow is ended exactly once
            // here. Flows started after this point are untouched.
            AbstractCollection<UserFlow> userflows = new LinkedList<>(activeUserflows.values());
            activeUserflows.clear();

            boolean userflowReportingEnabled =
                    configStore.getPreferences().getBoolean("data.dh.userflow.enabled", true);

            boolean mode = configStore.getPreferences().getBoolean("data.tenant.mode.enabled", true);
            boolean tenantUserflow = configStore.getPreferences().getBoolean("data.tenant.userflow.enabled", false);

            // When a preference is not set, the defaults are: reporting on, tenant mode on, tenant
            // user flows off, and rate 1.0.
            float rate = configStore.getPreferences().getFloat(
                    "data.dh.userflow.rate",
                    1.0F
            );

            for (UserFlow userflow : userflows) {
                // Each flow is ended with state 7 at the crash time even when reporting is off,
                // because the map has already been cleared.
                userflow.endWithState(7, t);

                if (!userflowReportingEnabled) continue;

                UserFlowRecordBuilder builder = new UserFlowRecordBuilder();
                builder.telemetryContext = sessionData;
                builder.userSession = configStore;
                builder.userFlowState = userflow;
                // The crash id is stored as the session id, which ties each event to the crash.
                builder.sessionId = crashId;

                boolean tenantEnabled = userflow.enabled;

                // For example, with an enabled flow and default settings (tenant mode true, tenant
                // user flows false), the flow goes to the recorder and also becomes a generic
                // event. Only when all three are true is the generic event skipped.
                if (tenantEnabled) {
                    appLoadManager.reportUserFlow(builder, mode, tenantUserflow, rate);
                }

                if (tenantEnabled && mode && tenantUserflow) {
                    // Do not double report..
                    continue;
                }

                UserFlowEvent2 report = builder.buildUserFlow();
                report.rate = rate;
                sender.addEvent(report);

                AppLogger.logVerbose("persisted: crashed generic userflow: \"" + report.name + "\", " + report.eventId);
            }
        }
    }

    /**
     * Runs on the scheduler thread without the map lock; the flow was already removed and ended by
     * failUserflow2. No session id is set here, unlike the crash path.
     */
    public void persistFailedUserflow(UserFlow record) {
        boolean userflowReportingEnabled =
                configStore.getPreferences().getBoolean("data.dh.userflow.enabled", true);
        if (!userflowReportingEnabled) return;

        UserFlowRecordBuilder builder = new UserFlowRecordBuilder();
        builder.telemetryContext = sessionData;
        builder.userSession = configStore;
        builder.userFlowState = record;
        boolean mode = configStore.getPreferences().getBoolean("data.tenant.mode.enabled", true);
        boolean tenantUserflow = configStore.getPreferences().getBoolean("data.tenant.userflow.enabled", false);

        boolean tenantEnabled = record.enabled;
        float rate = configStore.getPreferences().getFloat(
                "data.dh.userflow.rate",
                1.0F
        );


        if (tenantEnabled) {
            appLoadManager.reportUserFlow(builder, mode, tenantUserflow, rate);
        }

        if (tenantEnabled && mode && tenantUserflow) {
            // Do not double report..
            return;
        }
        UserFlowEvent2 report = builder.buildUserFlow();
        report.rate = rate;
        sender.addEvent(report);

        AppLogger.logDebug("persisted: failed generic userflow: \"" + report.name + "\", " + report.eventId);

    }

    /**
     * @param timestamp UserFlow end time
     */
    public void persistUserflow(UserFlow userflow, long timestamp) {
        // The timestamp is used only in the log line; the end time was stamped on the flow before
        // this call.
        boolean userflowReportingEnabled =
                configStore.getPreferences().getBoolean("data.dh.userflow.enabled", true);
        if (!userflowReportingEnabled) return;

        UserFlowRecordBuilder builder = new UserFlowRecordBuilder();
        builder.telemetryContext = sessionData;
        builder.userSession = configStore;
        builder.userFlowState = userflow;

        boolean mode = configStore.getPreferences().getBoolean("data.tenant.mode.enabled", true);
        boolean tenantUserflow = configStore.getPreferences().getBoolean("data.tenant.userflow.enabled", false);

        boolean tenantEnabled = userflow.enabled;
        float rate = configStore.getPreferences().getFloat(
                "data.dh.userflow.rate",
                1.0F
        );


        if (tenantEnabled) {
            appLoadManager.reportUserFlow(builder, mode, tenantUserflow, rate);
        }

        if (tenantEnabled && mode && tenantUserflow) {
            // Do not double report..
            return;
        }
        UserFlowEvent2 report = builder.buildUserFlow();
        report.rate = rate;
        sender.addEvent(report);
        AppLogger.logDebug("persisted: generic userflow: \"" + report.name + "\", id:" + report.eventId +
                ", timestamp: " + timestamp);
    }


    public void endUserflow2(String name, long timestamp) {
        UserFlow userflow;
        synchronized (activeUserflows) {
            // Removing before persisting means a second end or fail for the same name only logs a
            // warning.
            userflow = activeUserflows.remove(name);
            if (userflow == null) {
                AppLogger.logWarning("endUserflow(\"" + name + "\"): no such userflow");
                return;
            }
            userflow.endWithState(3, timestamp);
        }

        // Persistence runs off the caller's thread, after the lock is released.
        scheduler.submit(() -> persistUserflow(userflow, timestamp));
    }

    public void recordUserflow(
            String name,
            long startTimeNanos,
            boolean isTenantEnabled,
            long endTimeNanos
    ) {
        UserFlow record = new UserFlow(
          name,
          startTimeNanos,
          Long.MAX_VALUE,
                3,
                isTenantEnabled
        );
        synchronized (activeUserflows) {
            // put replaces any active flow with the same name, so that earlier flow is dropped
            // without being ended or reported.
            activeUserflows.put(record.name, record);
        }

        endUserflow2(record.name, endTimeNanos);
    }

    public void failUserflow2(String name, final String failureReason) {
        AgentLog2 log2 = AgentHolder.instance.log;
        // The failure time comes from the wall clock, not from the caller.
        long timestamp = System.currentTimeMillis();

        final UserFlow userflow;
        synchronized (activeUserflows) {
            userflow = activeUserflows.remove(name);
            if (userflow == null) {
                AppLogger.logWarning("failUserflow(\"" + name + "\"): no such userflow");
                return;
            }
            userflow.endWithState(5, timestamp);
            userflow.setDescription(failureReason);
        }

        scheduler.submit(() -> persistFailedUserflow(userflow));
    }



    public void recordBackgroundUserflow(
            final String name,
            final Date start,
            final Date end
    ) {
        // A null date throws on the caller's thread before anything is scheduled. For example, a
        // start of 5000 and an end of 4000 gives 1000 > 0, so the flow is dropped, while equal
        // times are accepted.
        final long startTime = start.getTime();
        final long endTime = end.getTime();
        if (startTime - endTime > 0) {
            AppLogger.logWarning(
                    InternalErrorType.NEGATIVE_LIFECYCLE_USERFLOW_TIME.getIssueLabel()
            );
            return;
        }

        scheduler.submit(() -> recordUserflow(name, startTime, false, endTime));
    }

    public void recordLifecycleUserflow(
            final String name,
            final Date start,
            final Date end
    ) {
        final long startTime = start.getTime();
        final long endTime = end.getTime();
        UserFlowRecordBuilder record = null;

        if (startTime - endTime > 0) {
            AppLogger.logWarning(
                    InternalErrorType.NEGATIVE_LIFECYCLE_USERFLOW_TIME.getIssueLabel()
            );

        } else {
            UserFlow userflow = new UserFlow(
                    name,
                    startTime,
                    Long.MAX_VALUE,
                    3,
                    false
            );
            // The flow is created and ended at once with state 3 at the given end time. It never
            // enters activeUserflows, so it cannot be ended or failed by name.
            userflow.endWithState(3, endTime);

            record = new UserFlowRecordBuilder();
            record.telemetryContext = sessionData;
            record.userSession = configStore;
            record.userFlowState = userflow;
        }

        if (record == null) {
            return;
        }

        boolean userflowReportingEnabled =
                configStore.getPreferences().getBoolean("data.dh.userflow.enabled", true);

        boolean mode = configStore.getPreferences().getBoolean("data.tenant.mode.enabled", true);
        boolean tenantUserflow = configStore.getPreferences().getBoolean("data.tenant.userflow.enabled", false);

        float rate = configStore.getPreferences().getFloat(
                "data.dh.userflow.rate",
                1.0F
        );

        if (userflowReportingEnabled) {
            UserFlowEvent2 userflowEvent2 = record.buildUserFlow();
            userflowEvent2.rate = rate;

            // Unlike the persist methods, this path does not look at the flow's own enabled flag.
            // Tenant mode and the tenant user-flow setting alone route the flow to the recorder
            // instead of the queue.
            if (mode && tenantUserflow) {
                // Hand the app load userflow over to the tenant manager, only once
                BreadcrumbRecorder recorder = appLoadManager;
                synchronized (recorder) {
                    // getAndSet stores this record in every case. Only when no record was there
                    // before does processing run, so a second lifecycle flow in tenant mode is
                    // logged and never processed.
                    if (recorder.appLoadUserflow.getAndSet(record) != null) {
                        AppLogger.logVerbose("tenant manager unexpectedly found app load userflow was already requested");
                        return;
                    }
                    recorder.processAppLoadUserflow();
                }

            } else {
                sender.addEvent(userflowEvent2);
                AppLogger.logDebug("persisted: generic userflow: \"" + userflowEvent2.name + "\", " + userflowEvent2.eventId);
            }
        }
    }

    public void submitLifecycleUserflow(
            final String name,
            final Date start,
            final Date end
    ) {
        // The dates are read and validated on the scheduler thread, so a bad ordering is logged
        // there rather than reported to the caller.
        scheduler.submit(() -> recordLifecycleUserflow(name, start, end));
    }



}
