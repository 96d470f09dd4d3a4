/*
 * Turns crash events into JSON and back for the AppErrorSerializer base class. write adds the
 * crash-only fields, the development platform and the handled flag, and then hands the object to
 * writeJson for the shared fields. Each parseVersion method builds on parseCrashEvent. Version
 * 2.1.0 adds the optional text stack trace, and 2.1.1 also adds the tenant flag.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes and deserializes crash events.
 *
 */
public final class CrashEventSerializer extends AppErrorSerializer {
    @Override
    public final void write(Identifiable event, BufferedOutputStream oStream) throws IOException {
        CrashEvent crashEvent = (CrashEvent) event;
        try {
            JSONObject json = new JSONObject();
            json.put("development_platform_enum", crashEvent.developmentPlatform);
            json.put("is_handled", crashEvent.handled);
            writeJson(crashEvent, oStream, json);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final AbstractEvent parseVersion200(JSONObject o) throws IOException, JSONException {
        return parseCrashEvent(o);
    }

    @Override
    public final AbstractEvent parseVersion210(JSONObject o) throws IOException, JSONException {
        AbstractEvent ev = parseCrashEvent(o);
        ev.errorTrace = o.optString("stacktraceStr", null);
        return ev;
    }

    @Override
    public final AbstractEvent parseVersion211(JSONObject o) throws IOException, JSONException {
        AbstractEvent ev = parseCrashEvent(o);
        ev.errorTrace = o.optString("stacktraceStr", null);
        // Unlike stacktraceStr, tenant is required here: getBoolean throws JSONException when it
        // is missing.
        ev.tenantOnly = o.getBoolean("tenant");
        return ev;
    }

    /**
     * Reads the required common fields and crash fields, each of which throws JSONException when
     * absent. An invalid eventId makes UUID.fromString throw IllegalArgumentException, and a bad
     * embedded clientState surfaces as IOException from ClientState.parse. fillFromJson then
     * completes the event.
     */
    public static CrashEvent parseCrashEvent(JSONObject o) throws IOException, JSONException {
        CrashEvent ev = new CrashEvent();
        ev.sessionId = o.getString("sequenceNumber");
        ev.eventId = UUID.fromString(o.getString("eventId"));
        ev.timestamp = o.getLong("timestampMillis");
        ev.rate = (float) o.getDouble("rate");
        ev.clientState = ClientState.parse(o.getString("clientState"));
        ev.name = o.getString("name");
        ev.errorReason = o.getString("reason");
        ev.eventTime = o.getLong("erredThread");
        ev.developmentPlatform = o.getInt("development_platform_enum");
        ev.handled = o.getBoolean("is_handled");
        return (CrashEvent) fillFromJson(o, ev);
    }
}
