/*
 * Turns an AppEvent into one JSON text object and back, under the EventSerializer contract. write
 * always tags the object as data version 2.0.1, while read accepts 2.0.0 and 2.0.1 and turns any
 * other version or JSON error into an IOException. Several JSON keys differ from the AppEvent
 * fields they hold (sessionId under sequenceNumber, sampled under tenant), so both methods must
 * keep the same pairing.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This implementation stores {@link AppEvent}s as JSON text.
 */
public final class EventFileSerializer2 implements EventSerializer {

    @Override
    public void write(Identifiable event, BufferedOutputStream out) throws IOException {
        // A non-AppEvent argument fails here with ClassCastException before any bytes are written.
        AppEvent appEvent = (AppEvent) event;
        try {
            JSONObject json = new JSONObject();
            json.put("dataVersion", "2.0.1");
            json.put("sequenceNumber", appEvent.sessionId);
            json.put("eventId", appEvent.eventId.toString());
            json.put("timestampMillis", appEvent.timestamp);
            json.put("rate", (double) appEvent.rate);
            json.put("clientState", ClientState.toSerializedString(appEvent.clientState));
            json.put("type", EventTypeCodec.encode(appEvent.level));
            json.put("tenant", appEvent.sampled);
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // Only the message survives; the JSONException is not attached as a cause.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public Identifiable read(File in) throws IOException {
        try {
            JSONObject json = new JSONObject(FileIo.read(in));
            String dataVersion = json.getString("dataVersion");
            // 2.0.0 records are read without the tenant key, so sampled keeps the value a new
            // AppEvent starts with.
            if("2.0.0".equals(dataVersion)) {
                AppEvent event = new AppEvent();
                event.sessionId = json.getString("sequenceNumber");
                event.eventId = UUID.fromString(json.getString("eventId"));
                event.timestamp = json.getLong("timestampMillis");
                event.rate = (float) json.getDouble("rate");
                event.clientState = ClientState.parse(json.getString("clientState"));
                // The stored int indexes EventTypeCodec.valuesFor(1); an out-of-range value throws
                // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
                event.level = EventTypeCodec.valuesFor(1)[json.getInt("type")];
                return event;
            } else if("2.0.1".equals(dataVersion)) {
                AppEvent event = new AppEvent();
                event.sessionId = json.getString("sequenceNumber");
                event.eventId = UUID.fromString(json.getString("eventId"));
                event.timestamp = json.getLong("timestampMillis");
                event.rate = (float) json.getDouble("rate");
                event.clientState = ClientState.parse(json.getString("clientState"));
                event.level = EventTypeCodec.valuesFor(1)[json.getInt("type")];
                // A 2.0.1 record without a tenant boolean fails with JSONException, reported as
                // IOException.
                event.sampled = json.getBoolean("tenant");
                return event;
            } else {
                throw new IOException("unsupported data version: generic appload " + dataVersion);
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

}
