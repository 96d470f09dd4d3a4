/*
 * Stores an AppLoadEvent as a single JSON object and reads it back. write always tags data version
 * "2.0.1" and includes the tenant flag. read accepts "2.0.0", which has no tenant key so
 * tenantOnly keeps its default, and "2.0.1", and it rejects other versions with IOException. The
 * JSON keys differ from the field names: loadPath is stored as "reason", loadSource as
 * "dumpFileName", label as "dump" and sessionId as "sequenceNumber". Both directions must
 * therefore change together. JSON failures surface as IOException carrying only the message.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserFlowSerializer implements EventSerializer {
    public static AppLoadEvent parseEvent(final JSONObject eventData) throws IOException, JSONException {
        final AppLoadEvent out = new AppLoadEvent();
        out.sessionId = eventData.getString("sequenceNumber");
        // A malformed id throws IllegalArgumentException from UUID.fromString, which is not a
        // JSONException and so passes through read unconverted.
        out.eventId = UUID.fromString(eventData.getString("eventId"));
        out.timestamp = eventData.getLong("timestampMillis");
        out.rate = (float) eventData.getDouble("rate");
        out.clientState = ClientState.parse(eventData.getString("clientState"));
        out.loadName = eventData.getString("name");
        out.loadPath = eventData.getString("reason");
        out.loadSource = eventData.getString("dumpFileName");
        out.label = eventData.getString("dump");
        return out;
    }

    @Override
    public final void write(final Identifiable event, final BufferedOutputStream os) throws IOException {
        final AppLoadEvent appLoadEvent = (AppLoadEvent) event;
        try {
            final JSONObject eventData = new JSONObject();
            eventData.put("dataVersion", "2.0.1");
            eventData.put("sequenceNumber", appLoadEvent.sessionId);
            eventData.put("eventId", appLoadEvent.eventId.toString());
            eventData.put("timestampMillis", appLoadEvent.timestamp);
            eventData.put("rate", appLoadEvent.rate);
            eventData.put("clientState", ClientState.toSerializedString(appLoadEvent.clientState));
            eventData.put("name", appLoadEvent.loadName);
            eventData.put("reason", appLoadEvent.loadPath);
            eventData.put("dumpFileName", appLoadEvent.loadSource);
            eventData.put("dump", appLoadEvent.label);
            eventData.put("tenant", appLoadEvent.tenantOnly);
            // The object is written as UTF-8 bytes with no separator, and this method neither
            // flushes nor closes os.
            os.write(eventData.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // Only the message survives, because the JSONException is not attached as the cause.
            throw new IOException(e.getMessage());
        }
    }


    /**
     * Read an event from disk
     *
     * @param file the file that contains the event
     * @return the event deserialized from the file
     * @throws IOException if the file cannot be read as an event
     */
    @Override
    public final Identifiable read(final File file) throws IOException {
        try {
            final JSONObject json = new JSONObject(FileIo.read(file));
            // A missing dataVersion key throws JSONException and is reported as IOException.
            final String dataVersion = json.getString("dataVersion");
            AppLoadEvent out;
            if ("2.0.0".equals(dataVersion)) {
                out = parseEvent(json);
            } else {
                if ("2.0.1".equals(dataVersion)) {
                    out = parseEvent(json);
                    // Only version 2.0.1 carries the tenant key, and its absence fails the read
                    // with IOException.
                    out.tenantOnly = json.getBoolean("tenant");
                }
                else {
                    throw new IOException("unsupported data version: generic app error " + dataVersion);
                }
            }
            return out;
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
}
