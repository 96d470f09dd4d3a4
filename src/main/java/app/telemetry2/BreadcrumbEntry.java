package app.telemetry2;

/** The session-start breadcrumb that BreadcrumbTaskFactory queues: an id of its own and nothing else. */
public final class BreadcrumbEntry implements Identifiable {
    public final String sessionId = IdGenerator.instance.nextId();

    @Override
    public String getIdentifier() {
        return sessionId;
    }
}
