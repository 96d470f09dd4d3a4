/*
 * Base for error events with name, reason, trace and timing fields; isTenantOnly is final and just
 * returns tenantOnly, false by default.
 */
package app.telemetry2;

import java.util.List;

public abstract class AbstractEvent extends BaseEvent {
    public List traces;
    public String name;
    public String errorReason;
    public String errorTrace;
    public boolean tenantOnly = false;
    public ExceptionStack session;
    public Long eventTime;
    public Integer platformCode;

    @Override
    public final boolean isTenantOnly() {
        return this.tenantOnly;
    }
}
