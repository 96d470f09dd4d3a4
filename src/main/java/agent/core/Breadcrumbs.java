package agent.core;

import android.app.Application;

import app.telemetry2.BreadcrumbBuilder;
import app.telemetry2.DeviceInfoCollector;
import app.telemetry2.ExceptionReportBuilder;
import app.telemetry2.HandledExceptionEvent;

/** The agent's public face: a host starts it once, then leaves breadcrumbs, times user flows and logs exceptions. */
public final class Breadcrumbs {
    private static volatile AppMonitor monitor;

    private Breadcrumbs() {
    }

    /** Starts the agent for the application; later calls keep the first agent. */
    public static synchronized AppMonitor init(Application application, String appId, AgentConfig config) {
        if (monitor == null) {
            monitor = new AppMonitor(application, appId, config);
        }
        return monitor;
    }

    public static void leaveBreadcrumb(String message) {
        AppMonitor agent = monitor;
        if (agent == null) {
            return;
        }
        BreadcrumbBuilder builder = new BreadcrumbBuilder();
        builder.context = agent.reporterContext;
        builder.settings = agent.settings;
        builder.category = 1;
        agent.recordBreadcrumb(true, builder.withMessage(message));
    }

    public static void beginUserFlow(String name) {
        if (monitor != null) {
            monitor.beginUserflow2(name);
        }
    }

    public static void endUserFlow(String name) {
        if (monitor != null) {
            monitor.userflowManager.endUserflow2(name, System.currentTimeMillis());
        }
    }

    public static void failUserFlow(String name) {
        failUserFlow(name, "");
    }

    /** Fails the user flow; the reason is sent with it. */
    public static void failUserFlow(String name, String reason) {
        if (monitor != null) {
            monitor.userflowManager.failUserflow2(name, reason);
        }
    }

    /** Logs an exception the host caught: stored with the handled exceptions (and the tenant's, in tenant mode) and sent with them. */
    public static void logHandledException(Throwable throwable) {
        final AppMonitor agent = monitor;
        if (agent == null) {
            return;
        }
        // the thread that caught it, sent as the erred thread; the report is built on the agent's worker
        final long threadId = Thread.currentThread().getId();
        agent.dataExecutor.executor.execute(() -> {
            ExceptionReportBuilder report = new ExceptionReportBuilder();
            report.context = agent.reporterContext;
            report.config = agent.settings;
            report.error = throwable;
            report.handled = true;
            report.elapsedMillis = threadId;
            report.timestampMillis = System.currentTimeMillis();
            DeviceInfoCollector collector = new DeviceInfoCollector();
            collector.contextHolder = agent.reporterContext;
            collector.userStore = agent.settings;
            HandledExceptionEvent event = report.build(collector.collectSystemInfo());
            event.rate = agent.settings.getPreferences().getFloat("data.dh.he.rate", 1.0f);
            if (!agent.dataManager.recordHandledException(event)) {
                agent.exceptionStore.addEvent(event);
            }
        });
    }

    /** Tells the callback of the crash of the previous run (null when there was none). */
    public static void postCallback(ResultCallback callback) {
        if (monitor != null) {
            monitor.postCallback(callback);
        }
    }
}
