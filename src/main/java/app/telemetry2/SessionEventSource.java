/*
 * Event source bound to the session setting; each createEvent call ignores its context and returns
 * a new AppSession.
 */
package app.telemetry2;

public final class SessionEventSource extends EventEnqueueTask {
    public SessionEventSource(ReporterContext context, EventCache cache, BackgroundExecutor executors, ConfigStore settings) {
        super(context, cache, executors, settings, ConfigStore.SESSION_SETTING);
    }

    @Override
    public final Identifiable createEvent(ReporterContext context) {
        return new AppSession();
    }
}
