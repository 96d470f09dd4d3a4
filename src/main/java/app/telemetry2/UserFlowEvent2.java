/*
 * Carries a user flow's data as public mutable fields on top of BaseEvent. The full constructor
 * also fills the inherited client state, event id, timestamp and session id, while the empty
 * constructor leaves them all at their defaults.
 */
package app.telemetry2;

import java.util.UUID;

/** A user flow as it is stored and sent: a named, timed transaction and how it ended. */
public final class UserFlowEvent2 extends BaseEvent {
    public int type;
    public String name;
    public int state;
    public long startTime;
    public long endTime;
    public long timeoutMillis;
    public Long activeTimeMillis;
    public Integer value;
    public UUID crashId;
    public boolean tenantOnly;
    /**
     * Starts as an empty string, and the full constructor turns a null argument into one too, so a
     * new instance never has a null reason.
     */
    public String failureReason = "";

    public UserFlowEvent2() {
    }

    public UserFlowEvent2(ClientState clientState, int type, String name, int state, long startTime, long endTime,
                          long timeoutMillis, Long activeTimeMillis, Integer value, UUID crashId, boolean tenantOnly,
                          String failureReason, UUID eventId) {
        this.clientState = clientState;
        this.type = type;
        this.name = name;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeoutMillis = timeoutMillis;
        this.activeTimeMillis = activeTimeMillis;
        this.value = value;
        this.crashId = crashId;
        this.tenantOnly = tenantOnly;
        this.failureReason = failureReason == null ? "" : failureReason;
        this.eventId = eventId;
        // The event is timestamped at the flow's end, not its start.
        this.timestamp = endTime;
        // Each construction draws a fresh session id from the shared generator.
        this.sessionId = IdGenerator.instance.nextId();
    }

    @Override
    public boolean isTenantOnly() {
        return tenantOnly;
    }
}
