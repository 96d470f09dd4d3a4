/*
 * Stores user-flow events as single JSON objects and reads them back. write always emits data
 * version 2.0.2. read accepts 2.0.0, 2.0.1 and 2.0.2, sharing the common fields through
 * parseUserFlowEvent, adding the tenant flag from 2.0.1 on and the failure reason in 2.0.2. Any
 * other version, and any JSON error, surfaces as IOException.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserFlowEventSerializer implements EventSerializer {

    public UserFlowEventSerializer() {
    }

    @Override
    public final Identifiable read(File file) throws IOException {
        try {
            JSONObject json = new JSONObject(FileIo.read(file));
            String dataVersion = json.getString("dataVersion");

            if("2.0.0".equals(dataVersion)) {
                return parseUserFlowEvent(json);
            } else if("2.0.1".equals(dataVersion)) {
                UserFlowEvent2 event = parseUserFlowEvent(json);
                event.tenantOnly = json.getBoolean("tenant");
                return event;
            } else {
                if(!"2.0.2".equals(dataVersion)) {
                    throw new IOException("unsupported data version: generic user flow " + dataVersion);
                }

                UserFlowEvent2 event = parseUserFlowEvent(json);
                event.tenantOnly = json.getBoolean("tenant");
                // The failure reason is optional in 2.0.2 files; an absent key maps back to null.
                event.failureReason = json.has("userFlowFailureReason") ? json.getString("userFlowFailureReason") : null;
                return event;
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final void write(Identifiable identifiable, BufferedOutputStream out) throws IOException {
        // Casts to UserFlowEvent2, so any other Identifiable throws ClassCastException.
        UserFlowEvent2 event = (UserFlowEvent2)identifiable;

        try {
            JSONObject json = new JSONObject();
            json.put("dataVersion", "2.0.2");
            json.put("sequenceNumber", event.sessionId);
            json.put("eventId", event.eventId.toString());
            json.put("timestampMillis", event.timestamp);
            json.put("rate", (double)event.rate);
            json.put("clientState", ClientState.toSerializedString(event.clientState));
            json.put("name", event.name);
            json.put("type", EventTypeCodec.encode(event.type));
            json.put("state", EventTypeCodec.encode(event.state));
            json.put("startTime", event.startTime);
            json.put("endTime", event.endTime);
            json.put("timeout", event.timeoutMillis);
            // activeTimeMillis and value are boxed. A null one is dropped by put, and
            // parseUserFlowEvent maps the absent key back to null.
            json.put("activeTime", event.activeTimeMillis);
            json.put("value", event.value);
            // crashId is left out when null, and parseUserFlowEvent reads the absent key back as
            // null.
            if(event.crashId != null) {
                json.put("crashId", event.crashId.toString());
            }

            json.put("tenant", event.tenantOnly);
            // With org.json, putting a null value removes the key, so a null reason is written as
            // absent.
            json.put("userFlowFailureReason", event.failureReason);
            // The bytes are UTF-8. The stream is neither flushed nor closed here.
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static UserFlowEvent2 parseUserFlowEvent(JSONObject jsonObject) throws IOException, JSONException {
        UserFlowEvent2 userFlowEvent = new UserFlowEvent2();
        userFlowEvent.sessionId = jsonObject.getString("sequenceNumber");
        userFlowEvent.eventId = UUID.fromString(jsonObject.getString("eventId"));
        userFlowEvent.timestamp = jsonObject.getLong("timestampMillis");
        userFlowEvent.rate = (float)jsonObject.getDouble("rate");
        userFlowEvent.clientState = ClientState.parse(jsonObject.getString("clientState"));
        // type and state are stored as ints and read back by indexing EventTypeCodec.valuesFor(5)
        // and valuesFor(9). An index outside the array throws ArrayIndexOutOfBoundsException,
        // which read does not turn into IOException.
        userFlowEvent.type = EventTypeCodec.valuesFor(5)[jsonObject.getInt("type")];
        userFlowEvent.name = jsonObject.getString("name");
        userFlowEvent.state = EventTypeCodec.valuesFor(9)[jsonObject.getInt("state")];
        userFlowEvent.startTime = jsonObject.getLong("startTime");
        userFlowEvent.endTime = jsonObject.getLong("endTime");
        userFlowEvent.timeoutMillis = jsonObject.getLong("timeout");

        // activeTime and value are optional, and an absent key maps to null; every other key above
        // is required.
        Long longValue = jsonObject.has("activeTime") ? Long.valueOf(jsonObject.getLong("activeTime")) : null;
        userFlowEvent.activeTimeMillis = longValue;

        Integer intValue = jsonObject.has("value") ? Integer.valueOf(jsonObject.getInt("value")) : null;
        userFlowEvent.value = intValue;

        // An absent crashId gives null. A present one must be in UUID form, or UUID.fromString
        // throws.
        String crashId = jsonObject.optString("crashId", null);
        userFlowEvent.crashId = crashId != null ? UUID.fromString(crashId) : null;

        return userFlowEvent;
    }
}
