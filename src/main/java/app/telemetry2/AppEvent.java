/*
 * Holds an app event with a level and a sampled flag on top of BaseEvent's fields. Both
 * constructors draw a new sessionId from IdGenerator.instance; only the full constructor also sets
 * eventId, timestamp and client state.
 */
package app.telemetry2;

import java.util.UUID;

public final class AppEvent extends BaseEvent
{
    public int level;
    public boolean sampled;

    public AppEvent(long timestampMillis, ClientState clientState, boolean sampled) {
        this.level = 1;
        this.sampled = false;
        this.sessionId = IdGenerator.instance.nextId();
        this.eventId = UUID.randomUUID();
        this.timestamp = timestampMillis;
        this.clientState = clientState;
        this.level = 1;
        this.sampled = sampled;
    }
    
    public AppEvent() {
        this.level = 1;
        this.sampled = false;
        this.sessionId = IdGenerator.instance.nextId();
    }
    
    /**
     * The sampled flag is what this event reports as tenant-only.
     */
    @Override
    public final boolean isTenantOnly() {
        return sampled;
    }
}
