/*
 * Sets up the enqueue task for breadcrumbs under the breadcrumb configuration key; each created
 * event is a new empty BreadcrumbEntry, and the context argument is not used.
 */
package app.telemetry2;

public final class BreadcrumbTaskFactory extends EventEnqueueTask {
    public BreadcrumbTaskFactory(ReporterContext context, EventCache cache, BackgroundExecutor executor, ConfigStore config) {
        super(context, cache, executor, config, ConfigStore.BREADCRUMB_CONFIG);
    }
    
    @Override
    public final Identifiable createEvent(ReporterContext context) {
        return new BreadcrumbEntry();
    }
}
