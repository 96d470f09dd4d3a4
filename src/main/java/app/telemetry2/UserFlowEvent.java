/*
 * Holds one user flow's timing, state, type and name. Each new instance draws its session id from
 * IdGenerator, and the event counts as tenant-only once completed is set.
 */
package app.telemetry2;

public final class UserFlowEvent extends BaseEvent {
    public boolean completed = false;
    public long startTime;
    public long endTime;
    public int activeTimeMillis;
    public long timeoutMillis;
    public long state;
    public String type;
    public String name;

    public UserFlowEvent() {
        this.sessionId = IdGenerator.instance.nextId();
    }

    @Override
    public final boolean isTenantOnly() {
        return completed;
    }
}
