/*
 * Stores each NetworkRequestEvent as one UTF-8 JSON object and reads it back. write always tags
 * the object with dataVersion 2.0.1, and read accepts 2.0.0 and 2.0.1, adding the tenant flag only
 * for 2.0.1. parseEvent reads the shared fields under the same keys write uses, and JSON errors on
 * either side surface as IOException.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventFileSerializer implements EventSerializer {

    /**
     * Keys pair with fields exactly as write sets them, for example startTime under bytesSent and
     * statusCode under errorTable, so both methods must change together.
     */
    public static NetworkRequestEvent parseEvent(JSONObject eventObject) throws IOException, JSONException {
        NetworkRequestEvent event = new NetworkRequestEvent();
        event.sessionId = eventObject.getString("sequenceNumber");
        // A malformed eventId makes UUID.fromString throw IllegalArgumentException, which is not
        // converted to IOException.
        event.eventId = UUID.fromString(eventObject.getString("eventId"));
        event.timestamp = eventObject.getLong("timestampMillis");
        event.rate = (float) eventObject.getDouble("rate");
        event.clientState = ClientState.parse(eventObject.getString("clientState"));
        event.url = eventObject.getString("url");
        event.httpMethod = eventObject.getString("method");
        event.startTime = eventObject.getLong("bytesSent");
        event.statusCode = eventObject.getInt("errorTable");
        event.bytesReceived = eventObject.getInt("errorCode");
        return event;
    }

    @Override
    public final void write(Identifiable event, BufferedOutputStream out) throws IOException {
        NetworkRequestEvent networkEvent = (NetworkRequestEvent) event;
        try {
            JSONObject eventObject = new JSONObject();
            networkEvent.getClass();
            eventObject.put("dataVersion", "2.0.1");
            eventObject.put("sequenceNumber", networkEvent.sessionId);
            eventObject.put("eventId", networkEvent.eventId.toString());
            eventObject.put("timestampMillis", networkEvent.timestamp);
            eventObject.put("rate", networkEvent.rate);
            eventObject.put("clientState", ClientState.toSerializedString(networkEvent.clientState));
            eventObject.put("url", networkEvent.url);
            eventObject.put("method", networkEvent.httpMethod);
            eventObject.put("bytesSent", networkEvent.startTime);
            eventObject.put("errorTable", networkEvent.statusCode);
            eventObject.put("errorCode", networkEvent.bytesReceived);
            eventObject.put("tenant", networkEvent.tenantOnly);

            // Nothing is written when a put fails, because the object is serialized only after all
            // fields are set.
            out.write(eventObject.toString().getBytes(StandardCharsets.UTF_8));

        } catch (JSONException e) {
            // Only the message is kept; the JSONException is not attached as the cause.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final Identifiable read(File file) throws IOException {
        try {
            JSONObject eventObject = new JSONObject(FileIo.read(file));
            String eventVersion = eventObject.getString("dataVersion");
            // 2.0.0 files carry no tenant key, so tenantOnly is not read.
            if ("2.0.0".equals(eventVersion)) {
                return parseEvent(eventObject);
            }
            if ("2.0.1".equals(eventVersion)) {
                NetworkRequestEvent networkEvent = parseEvent(eventObject);
                networkEvent.tenantOnly = eventObject.getBoolean("tenant");
                return networkEvent;
            }
            // Any other version, including a newer one, is rejected.
            throw new IOException("unsupported data version: generic net error " + eventVersion);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
}
