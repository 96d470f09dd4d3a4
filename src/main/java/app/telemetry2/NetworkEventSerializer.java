/*
 * Stores network events as UserFlowEvent objects in JSON files and reads them back. write always
 * produces version 2.0.1, and read accepts 2.0.0 and 2.0.1. read uses fromJson for the shared keys
 * and reads the "tenant" flag only for 2.0.1. Each JSON key is paired with the same UserFlowEvent
 * field in write and in fromJson, so changing the pairing in one needs the same change in the
 * other.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkEventSerializer implements EventSerializer
{
	/**
	 * Every key is required: getString, getLong, getDouble and getInt throw JSONException when a
	 * key is missing or cannot be converted.
	 */
	public static UserFlowEvent fromJson(JSONObject jsonObject) throws IOException, JSONException
	{
        UserFlowEvent out = new UserFlowEvent();
        
        out.sessionId = jsonObject.getString("sequenceNumber");
        out.eventId = UUID.fromString(jsonObject.getString("eventId"));
        out.timestamp = jsonObject.getLong("timestampMillis");

        // rate is held as a double in JSON and narrowed back to float here.
        out.rate = (float)jsonObject.getDouble("rate");
        out.clientState = ClientState.parse(jsonObject.getString("clientState"));

        
        out.type = jsonObject.getString("url");
        out.name = jsonObject.getString("requestMethod");
        
        out.state = jsonObject.getLong("startTime"); 
        out.startTime = jsonObject.getLong("endTime"); 
        out.endTime = jsonObject.getLong("bytesReceived");
        out.timeoutMillis = jsonObject.getLong("bytesSent");
        out.activeTimeMillis = jsonObject.getInt("responseCode");
        
        return out;
	}
	
	@Override
	public final void write(Identifiable event, BufferedOutputStream out) throws IOException
	{
		UserFlowEvent netEvent = (UserFlowEvent)event;
		try {
            JSONObject jsonObject = new JSONObject();
            
            // Always 2.0.1, the version that includes the tenant flag.
            jsonObject.put("dataVersion", "2.0.1");
            
            jsonObject.put("sequenceNumber", netEvent.sessionId);
            jsonObject.put("eventId", netEvent.eventId.toString());
            jsonObject.put("timestampMillis", netEvent.timestamp);
            
            jsonObject.put("rate", netEvent.rate);
            jsonObject.put("clientState", ClientState.toSerializedString(netEvent.clientState));
            
            // Network specific
            jsonObject.put("url", netEvent.type);
            jsonObject.put("requestMethod", netEvent.name);
            jsonObject.put("startTime", netEvent.state);
            jsonObject.put("endTime", netEvent.startTime);
            jsonObject.put("bytesReceived", netEvent.endTime);
            jsonObject.put("bytesSent", netEvent.timeoutMillis);
            jsonObject.put("responseCode", netEvent.activeTimeMillis);

            // The completed flag is stored under the "tenant" key and read back only for 2.0.1.
            jsonObject.put("tenant", netEvent.completed);
            
            String jsonString = jsonObject.toString();
            out.write(jsonString.getBytes(StandardCharsets.UTF_8));
            
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
	}

	@Override
	public final Identifiable read(File file) throws IOException
	{
        try {
            JSONObject jsonObj = new JSONObject(FileIo.read(file));

            String dataVersion = jsonObj.getString("dataVersion");
            // Version 2.0.0 has no tenant key, so such events keep whatever value UserFlowEvent's
            // constructor gives completed.
            if ("2.0.0".equals(dataVersion) || "2.0.1".equals(dataVersion)) {
                UserFlowEvent event = fromJson(jsonObj);
            	if ("2.0.1".equals(dataVersion)) {
            		event.completed = jsonObj.getBoolean("tenant");
            	}
                return event;
            }
            throw new IOException("unsupported data version: generic net event " + dataVersion);
        } catch (JSONException e) {
            // Parse and missing-key errors leave as IOException, the only checked exception the
            // interface declares.
            throw new IOException(e.getMessage());
        }
	}

}
