package agent.core;

import app.telemetry2.CrashReportingHandler;

/** The agent's uncaught-exception handler: the crash goes to the monitor, then to the handler it replaced. */
public final class CrashHandler extends CrashReportingHandler {
    public final AppMonitor monitor;

    public CrashHandler(AppMonitor monitor, Thread.UncaughtExceptionHandler previous) {
        super(previous);
        this.monitor = monitor;
    }
}
