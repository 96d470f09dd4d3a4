/*
 * Holds what event dispatch needs: an executor, upload and retry queues, the reporter context,
 * session settings, and working copies of the pending and deferred event lists. The constructor
 * only stores these; tenant, tenantEnabled and started keep their defaults.
 */
package app.telemetry2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public final class EventDispatcher {
    public final EventQueue uploadQueue;
    public final LinkedList pendingEvents;
    public final Executor executor;
    public final EventQueue retryQueue;
    public final ReporterContext context;
    public final SettingsProvider session;
    public final LinkedList deferredEvents;
    public BreadcrumbRecorder tenant;
    public boolean tenantEnabled;
    public boolean started = false;

    public EventDispatcher(BackgroundExecutor backgroundExecutor, 
                          List pendingEvents, List deferredEvents,
                          EventQueue uploadQueue, EventQueue retryQueue,
                          ReporterContext context, SettingsProvider session) {
        this.executor = backgroundExecutor;
        this.uploadQueue = uploadQueue;
        this.retryQueue = retryQueue;
        // Copying into new LinkedLists keeps later changes to the caller's lists out of these.
        // LinkedList.remove(null) removes only the first null entry.
        this.pendingEvents = new LinkedList(pendingEvents);
        this.pendingEvents.remove(null);
        this.deferredEvents = new LinkedList(deferredEvents);
        this.deferredEvents.remove(null);
        this.context = context;
        this.session = session;
    }
}
