/*
 * Converts app error events between stored JSON files and AbstractEvent objects. read parses a
 * whole file and picks one of three abstract per-version parsers by the top-level dataVersion.
 * Subclasses can hand the shared fields to fillFromJson, which rebuilds the exception stack and
 * each thread's info. writeJson is the inverse for the newest format: it stamps version 2.1.1,
 * stores each thread as an embedded JSON string from GenericThreadInfo.toJson, and writes UTF-8
 * bytes. read and writeJson rethrow JSONException as IOException, so their callers see one failure
 * type.
 */
package app.telemetry2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppErrorSerializer implements EventSerializer
{
	/**
	 * Each parser receives the already parsed top-level object for one stored format version; read
	 * decides which one runs.
	 */
	public abstract AbstractEvent parseVersion200(JSONObject jsonObject) throws IOException, JSONException;
	public abstract AbstractEvent parseVersion210(JSONObject jsonObject) throws IOException, JSONException;
	public abstract AbstractEvent parseVersion211(JSONObject jsonObject) throws IOException, JSONException;

    /**
     * Copies the exception stack and thread list onto a caller-supplied event and returns that
     * same event. A missing "throwable" key, or a thread entry that is not a string, escapes as
     * JSONException, while a malformed or unsupported thread body is rethrown as IOException.
     */
    public static AbstractEvent fillFromJson(JSONObject jsonObject, AbstractEvent event) throws IOException, JSONException {
    	
        event.session = ExceptionStack.fromJson(jsonObject.getString("throwable"));

        // isNull is true both when "threads" is absent and when it holds JSON null; either case
        // leaves traces null, matching writeJson, which omits the key for a null list.
        if (!jsonObject.isNull("threads")) {
            ArrayList gArr = new ArrayList();
            JSONArray jArr = jsonObject.getJSONArray("threads");
            for (int i=0; i<jArr.length(); ++i) {
                // Each thread is stored as a JSON string rather than a nested object, so it is
                // parsed a second time here.
                String ss = jArr.getString(i);
                GenericThreadInfo gObj;
                try {
                    JSONObject jsonObj = new JSONObject(ss);
                    
                    // Thread entries carry their own version, separate from the event version that
                    // read switches on.
                    String dataVersion = jsonObj.getString("dataVersion");
                    if ("2.0.0".equals(dataVersion)) {
                        gObj = GenericThreadInfo.fromJson(jsonObj);
                    } else if ("2.1.0".equals(dataVersion)) {
                        gObj = GenericThreadInfo.fromJson(jsonObj);

                        // GenericThreadInfo.fromJson leaves stackTraceList empty, so for 2.1.0 the
                        // frame text is filled in here; a missing array also gives an empty list,
                        // and 2.0.0 entries keep the empty list.
                        JSONArray jsonArr = jsonObj.optJSONArray("stacktraceList");
                        ArrayList listStr = new ArrayList();
                        if (jsonArr != null) {
                            for (int j=0; j<jsonArr.length(); ++j) {
                                String s = jsonArr.getString(j);
                                listStr.add(s);
                            }
                        }
                        gObj.stackTraceList = listStr;
                    }
                    else {
                        // Any other thread version rejects the whole event, not just this thread.
                        throw new IOException("unsupported data version: client state " + dataVersion);
                    }
                } catch (JSONException e) {
                    throw new IOException(e.getMessage());
                }
                gArr.add(gObj);
            }
            event.traces = gArr;
        } else {
            event.traces = null;
        }

        // errorTrace is cleared on every event built here, whatever the stored record holds.
        event.errorTrace = null;

        return event;
    }
    
	@Override
	public final Identifiable read(File file) throws IOException
	{
        try {
	        JSONObject jsonObj = new JSONObject(FileIo.read(file));

	        String dataVersion = jsonObj.getString("dataVersion");
	        
	        // A dataVersion with no matching case falls through the switch to the exception below.
	        switch (dataVersion) {
	        	case "2.0.0":
	        		return parseVersion200(jsonObj);
	        	case "2.1.0":
	        		return parseVersion210(jsonObj);
	        	case "2.1.1":
	        		return parseVersion211(jsonObj);
	        }
	        
            throw new IOException("unsupported data version: generic app error " + dataVersion);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
	}
	
	/**
	 * Writes the event into jObj, overwriting any same-named keys the caller already put there,
	 * and sends its text to out as UTF-8 without flushing or closing the stream.
	 */
	public static void writeJson(AbstractEvent in, BufferedOutputStream out, JSONObject jObj) throws IOException
    {
        try {
            // Output always uses the newest format, so read later routes it to parseVersion211.
            jObj.put("dataVersion", "2.1.1");
            
            jObj.put("sequenceNumber", in.sessionId);
            jObj.put("eventId", in.eventId.toString());
            jObj.put("timestampMillis", in.timestamp);
            
            jObj.put("rate", in.rate);
            jObj.put("clientState", ClientState.toSerializedString(in.clientState));
            
            jObj.put("name", in.name);
            jObj.put("reason", in.errorReason);
            jObj.put("stacktraceStr", in.errorTrace);
            jObj.put("tenant", in.tenantOnly);
            jObj.put("erredThread", in.eventTime);
            
            jObj.put("throwable", ExceptionStack.toJson(in.session));
            // A null thread list writes no "threads" key at all.
            if (in.traces != null) {
                JSONArray tArr = new JSONArray();
                // Each entry is the string from GenericThreadInfo.toJson, tagged 2.1.0 inside,
                // which fillFromJson reads through its 2.1.0 branch.
                for (GenericThreadInfo gInfo : (List<GenericThreadInfo>) in.traces) {
                    String jsonStr = GenericThreadInfo.toJson(gInfo);
                    tArr.put(jsonStr);
                }
                jObj.put("threads", tArr);
            }
            
            String jsonString = jObj.toString();
            out.write(jsonString.getBytes(StandardCharsets.UTF_8));
            
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
}
