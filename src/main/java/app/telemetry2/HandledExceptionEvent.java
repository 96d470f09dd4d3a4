/*
 * Builds a handled exception event. Both constructors draw a new sessionId from IdGenerator, but
 * only the full one also sets a random eventId and the exception details.
 */
package app.telemetry2;

import java.util.List;
import java.util.UUID;

public final class HandledExceptionEvent extends AbstractEvent {
    public HandledExceptionEvent(
            long timestamp,
            ClientState clientState,
            String exceptionName,
            String reason,
            String traceString,
            ExceptionStack sessionStack,
            Integer suspectLine,
            Long eventTime,
            List traceList,
            boolean tenantOnly
    ) {
        sessionId = IdGenerator.instance.nextId();
        eventId = UUID.randomUUID();
        this.timestamp = timestamp;
        this.clientState = clientState;
        name = exceptionName;
        errorReason = reason;
        errorTrace = traceString;
        session = sessionStack;
        // The suspect line is kept in platformCode and traceString in errorTrace, which
        // TenantEventAdapter sends as suspect_line and error_stacktrace_txt.
        platformCode = suspectLine;
        this.eventTime = eventTime;
        traces = traceList;
        this.tenantOnly = tenantOnly;
    }

    public HandledExceptionEvent() {
        sessionId = IdGenerator.instance.nextId();
    }
}
