package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes one user flow event per file as UTF-8 JSON. write always emits the newest
 * format, 2.0.2.
 */
public final class UserFlowEventSerializer implements EventSerializer {

    public UserFlowEventSerializer() {
    }

    @Override
    public final Identifiable read(File var1) throws IOException {
        try {
            String var2 = FileIo.read(var1);
            JSONObject var3 = new JSONObject(var2);
            String var4 = var3.getString("dataVersion");
            Object var5;

            // Version 2.0.0 carries no tenant flag, so tenantOnly is not set. 2.0.1 adds "tenant"
            // and 2.0.2 also adds the failure reason. Any other version is rejected with
            // IOException.
            if("2.0.0".equals(var4)) {
                var5 = parseUserFlowEvent(var3);
            } else if("2.0.1".equals(var4)) {
                UserFlowEvent2 var6 = parseUserFlowEvent(var3);
                var6.tenantOnly = var3.getBoolean("tenant");
                var5 = var6;
            } else {
                if(!"2.0.2".equals(var4)) {
                    throw new IOException("unsupported data version: generic user flow " + var4);
                }

                UserFlowEvent2 var7 = parseUserFlowEvent(var3);
                var7.tenantOnly = var3.getBoolean("tenant");
                // The failure reason is optional in 2.0.2 files; an absent key maps back to null.
                String var8 = var3.has("userFlowFailureReason") ? var3.getString("userFlowFailureReason") : null;
                var7.failureReason = var8;
                var5 = var7;
            }

            return (Identifiable)var5;
        } catch (JSONException var9) {
            IOException var10 = new IOException(var9.getMessage());
            throw var10;
        }
    }

    @Override
    public final void write(Identifiable var1, BufferedOutputStream var2) throws IOException {
        UserFlowEvent2 var3 = (UserFlowEvent2)var1;

        try {
            JSONObject var5 = new JSONObject();
            var5.put("dataVersion", "2.0.2");
            String var6 = var3.sessionId;
            var5.put("sequenceNumber", var6);
            UUID var7 = var3.eventId;
            String var8 = var7.toString();
            var5.put("eventId", var8);
            long var9 = var3.timestamp;
            var5.put("timestampMillis", var9);
            float var11 = var3.rate;
            var5.put("rate", (double)var11);
            ClientState var12 = var3.clientState;
            String var13 = ClientState.toSerializedString(var12);
            var5.put("clientState", var13);
            String var14 = var3.name;
            var5.put("name", var14);
            int var15 = var3.type;
            var5.put("type", app.telemetry2.EventTypeCodec.encode(var15));
            int var17 = var3.state;
            var5.put("state", app.telemetry2.EventTypeCodec.encode(var17));
            long var18 = var3.startTime;
            var5.put("startTime", var18);
            long var20 = var3.endTime;
            var5.put("endTime", var20);
            long var22 = var3.timeoutMillis;
            var5.put("timeout", var22);
            // activeTime and value are boxed. With org.json, putting null removes the key, and
            // read uses has() to map the absent key back to null.
            Long var24 = var3.activeTimeMillis;
            var5.put("activeTime", var24);
            Integer var25 = var3.value;
            var5.put("value", var25);
            // crashId is written only when present. Read uses optString, so an absent key maps
            // back to null.
            UUID var26 = var3.crashId;
            if(var26 != null) {
                var5.put("crashId", var26.toString());
            }

            boolean var27 = var3.tenantOnly;
            var5.put("tenant", var27);
            String var28 = var3.failureReason;
            var5.put("userFlowFailureReason", var28);
            String var29 = var5.toString();
            Charset var30 = StandardCharsets.UTF_8;
            byte[] var31 = var29.getBytes(var30);
            var2.write(var31);
        } catch (JSONException var33) {
            IOException var32 = new IOException(var33.getMessage());
            throw var32;
        }
    }

    /**
     * Parses the base fields shared by all versions. A missing required key throws JSONException,
     * which read rethrows as IOException.
     */
    public static UserFlowEvent2 parseUserFlowEvent(JSONObject jsonObject) throws IOException, JSONException {
        UserFlowEvent2 userFlowEvent = new UserFlowEvent2();
        userFlowEvent.sessionId = jsonObject.getString("sequenceNumber");
        userFlowEvent.eventId = UUID.fromString(jsonObject.getString("eventId"));
        userFlowEvent.timestamp = jsonObject.getLong("timestampMillis");
        userFlowEvent.rate = (float)jsonObject.getDouble("rate");
        userFlowEvent.clientState = ClientState.parse(jsonObject.getString("clientState"));
        // Type and state are stored as indexes into the tables from valuesFor. An out-of-range
        // index throws ArrayIndexOutOfBoundsException.
        userFlowEvent.type = EventTypeCodec.valuesFor(5)[jsonObject.getInt("type")];
        userFlowEvent.name = jsonObject.getString("name");
        userFlowEvent.state = EventTypeCodec.valuesFor(9)[jsonObject.getInt("state")];
        userFlowEvent.startTime = jsonObject.getLong("startTime");
        userFlowEvent.endTime = jsonObject.getLong("endTime");
        userFlowEvent.timeoutMillis = jsonObject.getLong("timeout");

        Long longValue = jsonObject.has("activeTime") ? Long.valueOf(jsonObject.getLong("activeTime")) : null;
        userFlowEvent.activeTimeMillis = longValue;

        Integer intValue = jsonObject.has("value") ? Integer.valueOf(jsonObject.getInt("value")) : null;
        userFlowEvent.value = intValue;

        String crashId = jsonObject.optString("crashId", null);
        userFlowEvent.crashId = crashId != null ? UUID.fromString(crashId) : null;

        return userFlowEvent;
    }
}
