package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes handled-exception events, storing platformCode under the "suspect" key.
 */
public final class SuspectEventSerializer extends app.telemetry2.AppErrorSerializer {

    @Override
    public final void write(Identifiable var1, BufferedOutputStream var2) throws IOException {
        app.telemetry2.HandledExceptionEvent var3 = (app.telemetry2.HandledExceptionEvent)var1;

        try {
            JSONObject var4 = new JSONObject();
            int var5 = var3.platformCode;
            var4.put("suspect", var5);
            writeJson(var3, var2, var4);
        } catch (JSONException var7) {
            // JSON failures surface as an IOException that carries only the message. The original
            // cause is not attached.
            IOException var6 = new IOException(var7.getMessage());
            throw var6;
        }
    }

    @Override
    public final app.telemetry2.AbstractEvent parseVersion200(JSONObject var1) throws IOException, JSONException {
        return parseSuspectEvent(var1);
    }

    /**
     * Version 2.1.0 adds an optional stacktrace. If it is missing, errorTrace stays null.
     */
    @Override
    public final app.telemetry2.AbstractEvent parseVersion210(JSONObject var1) throws IOException, JSONException {
        app.telemetry2.AbstractEvent var2 = parseSuspectEvent(var1);
        String var3 = var1.optString("stacktraceStr", (String)null);
        var2.errorTrace = var3;
        return var2;
    }

    @Override
    public final app.telemetry2.AbstractEvent parseVersion211(JSONObject var1) throws IOException, JSONException {
        app.telemetry2.AbstractEvent var2 = parseSuspectEvent(var1);
        String var3 = var1.optString("stacktraceStr", (String)null);
        var2.errorTrace = var3;
        // Version 2.1.1 also requires "tenant". getBoolean throws JSONException when that key is
        // absent.
        boolean var4 = var1.getBoolean("tenant");
        var2.tenantOnly = var4;
        return var2;
    }

    /**
     * Every key read here is required. A missing key or a non-UUID eventId aborts the read. The
     * "erredThread" value is stored into eventTime.
     */
    public static HandledExceptionEvent parseSuspectEvent(JSONObject var0) throws IOException, JSONException {
        HandledExceptionEvent var1 = new HandledExceptionEvent();
        String var2 = var0.getString("sequenceNumber");
        var1.sessionId = var2;
        UUID var3 = UUID.fromString(var0.getString("eventId"));
        var1.eventId = var3;
        long var4 = var0.getLong("timestampMillis");
        var1.timestamp = var4;
        float var6 = (float) var0.getDouble("rate");
        var1.rate = var6;
        ClientState var7 = ClientState.parse(var0.getString("clientState"));
        var1.clientState = var7;
        String var8 = var0.getString("name");
        var1.name = var8;
        String var9 = var0.getString("reason");
        var1.errorReason = var9;
        int var10 = var0.getInt("suspect");
        var1.platformCode = var10;
        long var11 = var0.getLong("erredThread");
        var1.eventTime = var11;
        return (HandledExceptionEvent)fillFromJson(var0, var1);
    }
}
