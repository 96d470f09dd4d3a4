/*
 * Writes a BreadcrumbEvent as one UTF-8 JSON object tagged with data version "2.0.2", and reads
 * back files written as "2.0.0", "2.0.1" or "2.0.2". parseBreadcrumb reads the fields common to
 * every version. read then adds the tenant flag for 2.0.1 and later, and the optional user flow id
 * for 2.0.2. JSON errors in either direction are rethrown as IOException carrying only the
 * message.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/* Handles persisting and restoring BreadcrumbEvents. */
public final class BreadcrumbSerializer implements EventSerializer {

    @Override
    public final void write(Identifiable entry, BufferedOutputStream out) throws IOException {
        BreadcrumbEvent e = (BreadcrumbEvent) entry;

        try {
            JSONObject json = new JSONObject();
            json.put("dataVersion", "2.0.2");
            // sessionId is stored under "sequenceNumber", and parseBreadcrumb reads it back from
            // the same key, so the two must change together.
            json.put("sequenceNumber", e.sessionId);
            json.put("eventId", e.eventId.toString());
            json.put("timestampMillis", e.timestamp);
            json.put("rate", e.rate);
            json.put("clientState", ClientState.toSerializedString(e.clientState));
            json.put("breadcrumbType", EventTypeCodec.encode(e.eventType));
            json.put("name", e.name);

            // A null user flow id is left out, and read turns a missing or empty "userflowId" back
            // into null.
            if (e.userFlowId != null)
                json.put("userflowId", e.userFlowId.toString());

            json.put("tenant", e.tenantOnly);
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    @Override
    public final Identifiable read(File file) throws IOException {
        try {
            JSONObject json = new JSONObject(FileIo.read(file));
            String dataVersion = json.getString("dataVersion");

            // "2.0.0" data has no "tenant" key, so tenantOnly keeps the BreadcrumbEvent default.
            if ("2.0.0".equals(dataVersion)) {
                return parseBreadcrumb(json);
            } else if ("2.0.1".equals(dataVersion)) {
                BreadcrumbEvent e = parseBreadcrumb(json);
                e.tenantOnly = json.getBoolean("tenant");
                return e;
            } else if ("2.0.2".equals(dataVersion)) {
                BreadcrumbEvent e = parseBreadcrumb(json);
                e.tenantOnly = json.getBoolean("tenant");
                String userflowIdStr = json.optString("userflowId", "");
                e.userFlowId = userflowIdStr.isEmpty() ? null : UUID.fromString(userflowIdStr);
                return e;
            } else {
                // Any other version, including a newer one, fails the read instead of being
                // guessed at.
                throw new IOException("unsupported data version: generic breadcrumb " + dataVersion);
            }
        } catch (JSONException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    public static BreadcrumbEvent parseBreadcrumb(JSONObject json) throws IOException, JSONException {
        BreadcrumbEvent event = new BreadcrumbEvent();
        event.sessionId = json.getString("sequenceNumber");
        event.eventId = UUID.fromString(json.getString("eventId"));
        event.timestamp = json.getLong("timestampMillis");
        event.rate = (float) json.getDouble("rate");
        event.clientState = ClientState.parse(json.getString("clientState"));
        // The stored number is an index into valuesFor(2). An index out of range throws
        // ArrayIndexOutOfBoundsException, which the JSONException handler in read does not catch.
        event.eventType = EventTypeCodec.valuesFor(2)[json.getInt("breadcrumbType")];
        event.name = json.getString("name");
        return event;
    }
}
