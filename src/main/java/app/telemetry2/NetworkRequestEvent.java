/*
 * Network request record; the constructor assigns a fresh IdGenerator id as sessionId, and
 * tenantOnly, false unless set, answers isTenantOnly.
 */
package app.telemetry2;

public final class NetworkRequestEvent extends BaseEvent {
    public String httpMethod;
    public String url;
    public long startTime;
    public int bytesReceived;
    public int statusCode;

    public boolean tenantOnly = false;

    public NetworkRequestEvent() {
        IdGenerator idGen = IdGenerator.instance;
        this.sessionId = idGen.nextId();
    }

    @Override
    public final boolean isTenantOnly() {
        return this.tenantOnly;
    }
}
