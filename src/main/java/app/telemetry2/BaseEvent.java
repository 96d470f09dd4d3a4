/*
 * Abstract base for stored events that holds the shared identity, time, client-state and
 * sampling-rate fields; getIdentifier returns sessionId.
 */
package app.telemetry2;

import java.util.UUID;

public abstract class BaseEvent implements Identifiable {

    public String sessionId;
    public UUID eventId;
    public long timestamp;
    public ClientState clientState;
    public float rate = 1.0F;


    @Override
    public final String getIdentifier() {
        return this.sessionId;
    }

    public abstract boolean isTenantOnly();
}
