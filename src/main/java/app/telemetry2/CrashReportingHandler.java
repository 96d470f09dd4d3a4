/*
 * Reports an uncaught exception through the CrashHandler monitor, then always passes it on to the
 * handler that was installed before.
 */
package app.telemetry2;

import agent.core.CrashHandler;

public abstract class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportingHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        defaultHandler = exceptionHandler;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void uncaughtException(Thread thread, Throwable exception) {
        try {
            ((CrashHandler) this).monitor.logException(exception);
        } catch (Exception e) {
            AppLogger.logErrorWithException("Unable to send crash", e);
        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, exception);
            }
        }

    }
}
