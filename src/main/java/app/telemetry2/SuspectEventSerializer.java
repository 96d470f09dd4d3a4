/*
 * Serializes handled-exception events to JSON and reads them back across three data versions.
 * write adds the suspect code and lets the inherited writeJson emit the rest. Each parseVersion
 * method starts from parseSuspectEvent: 2.1.0 adds an optional stack trace, and 2.1.1 also
 * requires the tenant flag.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuspectEventSerializer extends AppErrorSerializer {

    @Override
    public final void write(Identifiable identifiable, BufferedOutputStream out) throws IOException {
        HandledExceptionEvent event = (HandledExceptionEvent)identifiable;

        try {
            JSONObject json = new JSONObject();
            json.put("suspect", event.platformCode);
            writeJson(event, out, json);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final AbstractEvent parseVersion200(JSONObject json) throws IOException, JSONException {
        return parseSuspectEvent(json);
    }

    @Override
    public final AbstractEvent parseVersion210(JSONObject json) throws IOException, JSONException {
        AbstractEvent event = parseSuspectEvent(json);
        // optString with a null fallback leaves errorTrace null when the key is absent.
        event.errorTrace = json.optString("stacktraceStr", null);
        return event;
    }

    @Override
    public final AbstractEvent parseVersion211(JSONObject json) throws IOException, JSONException {
        AbstractEvent event = parseSuspectEvent(json);
        event.errorTrace = json.optString("stacktraceStr", null);
        event.tenantOnly = json.getBoolean("tenant");
        return event;
    }

    /**
     * Every key read with a get method is required, so a missing one throws JSONException. The
     * filled event is then passed to the inherited fillFromJson.
     */
    public static HandledExceptionEvent parseSuspectEvent(JSONObject json) throws IOException, JSONException {
        HandledExceptionEvent event = new HandledExceptionEvent();
        event.sessionId = json.getString("sequenceNumber");
        event.eventId = UUID.fromString(json.getString("eventId"));
        event.timestamp = json.getLong("timestampMillis");
        event.rate = (float) json.getDouble("rate");
        event.clientState = ClientState.parse(json.getString("clientState"));
        event.name = json.getString("name");
        event.errorReason = json.getString("reason");
        event.platformCode = json.getInt("suspect");
        event.eventTime = json.getLong("erredThread");
        return (HandledExceptionEvent)fillFromJson(json, event);
    }
}
