/*
 * An app-load event that carries a name, path, source and label, plus a flag saying whether it is
 * reported to the tenant only. Each instance takes a fresh sessionId from IdGenerator.
 */
package app.telemetry2;

import java.util.UUID;

public final class AppLoadEvent extends BaseEvent {
    public String loadName;
    public String loadPath;
    public String loadSource;
    public String label;
    public boolean tenantOnly = false;

    public AppLoadEvent() {
        this.sessionId = IdGenerator.instance.nextId();
    }

    /**
     * Unlike the no-argument constructor, this one also assigns a random eventId and sets label to
     * an empty string, so those fields are not left null.
     */
    public AppLoadEvent(long timestamp, ClientState clientState, String loadName, String loadPath, String loadSource) {
        this.sessionId = IdGenerator.instance.nextId();

        this.eventId = UUID.randomUUID();
        this.timestamp = timestamp;
        this.clientState = clientState;
        this.loadName = loadName;
        this.loadPath = loadPath;
        this.loadSource = loadSource;
        this.label = "";
        this.tenantOnly = false;
    }

    @Override
    public final boolean isTenantOnly() {
        return tenantOnly;
    }
}
