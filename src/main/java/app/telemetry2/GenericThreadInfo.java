/*
 * Captures one thread's name, id, state and stack, keeping each frame both as a StackFrame and as
 * the frame's toString text. The four-argument constructor builds both lists from a
 * StackTraceElement array. toJson and fromJson convert to and from a JSON string tagged 2.1.0, but
 * fromJson restores only the StackFrame list and leaves the text list empty for its caller to
 * fill. equals, hashCode and toString use name, id, state and the StackFrame list only.
 */
package app.telemetry2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains information about an specific thread.
 */
public final class GenericThreadInfo {

    /**
     * Name of the thread.
     */
    public String name;

    /**
     * ID of the thread.
     */
    public long id;

    /**
     * State of the thread.
     */
    public String state;

    /**
     * List of stack frames.
     */
    public ArrayList stackTrace;
    /**
     * String form of each stack frame.
     */
    public ArrayList stackTraceList; // list of strings

    /**
     * Constructs a ThreadInfo object with the specified information.
     *
     * @param name
     *            name of the thread.
     * @param id
     *            ID of the thread.
     * @param state
     *            state of the thread.
     * @param stackTrace
     *            list of stack frames.
     */
    public GenericThreadInfo(String name, long id, String state, StackTraceElement[] stackTrace) {
        super();
        this.name = name;
        this.id = id;
        this.state = state;

        // Both lists start empty, so a null stackTrace argument gives two empty lists rather than
        // nulls.
        ArrayList _stackTrace = new ArrayList();
        ArrayList _stackTraceList = new ArrayList();
        if(stackTrace != null)
        {
            for(int i = 0; i < stackTrace.length; i++) {
                StackTraceElement ste = stackTrace[i];
                String className;
                String methodName;
                String fileName;
                int lineNumber;
                // we can get null object in stack trace. in this case we will add null object to list.
                if (ste == null) {
                    // A null element is added to stackTrace but not to stackTraceList, so after
                    // any null the two lists differ in length and their indexes no longer line up.
                    _stackTrace.add(null);
                    continue;
                }
                className = ste.getClassName();
                methodName = ste.getMethodName();
                fileName = ste.getFileName();
                lineNumber = ste.getLineNumber();

                StackFrame stackFrame = new StackFrame(className, methodName, fileName, Integer.valueOf(lineNumber));

                _stackTrace.add(stackFrame);
                _stackTraceList.add(ste.toString());
            }
        }
        this.stackTrace = _stackTrace;
        this.stackTraceList = _stackTraceList;
    }

    public GenericThreadInfo() 
    {
    }
    
    /**
     * Requires stackTrace and stackTraceList to be non-null, which holds after the four-argument
     * constructor or fromJson but not after the empty constructor.
     */
    public static String toJson(GenericThreadInfo in) throws IOException
    {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("dataVersion", "2.1.0");
            
            jsonObj.put("name", in.name);
            jsonObj.put("id", in.id);
            jsonObj.put("state", in.state);
            
            JSONArray arrJson = new JSONArray();
            for(Object obj : in.stackTrace) {
                StackFrame stackFrame = (StackFrame) obj;
                
                // Null frames are kept as JSON null so their positions survive the round trip
                // through fromJson.
                if (stackFrame == null)
                    arrJson.put(JSONObject.NULL);
                else
                    arrJson.put(StackFrame.toJson(stackFrame));
            }
            jsonObj.put("stacktrace", arrJson);
            arrJson = new JSONArray();
            for(Object obj : in.stackTraceList) {
                String stackFrame = (String) obj;
                
                arrJson.put(stackFrame);
            }
            jsonObj.put("stacktraceList", arrJson);
            
            return jsonObj.toString();
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * A missing name or state becomes null, a missing id becomes -1, and a missing stacktrace
     * array gives an empty list.
     */
    public static GenericThreadInfo fromJson(JSONObject jsonObj) throws IOException, JSONException
    {
        GenericThreadInfo out = new GenericThreadInfo();
        
        out.name = jsonObj.optString("name", null);
        long id = jsonObj.optLong("id", -1);
        out.id = id;
        out.state = jsonObj.optString("state", null);
        
        JSONArray arrJson = jsonObj.optJSONArray("stacktrace");
        ArrayList _stackTrace = new ArrayList();
        if (arrJson != null)
        {
            for (int i=0; i<arrJson.length(); ++i)
            {
                // Each element is read as a string; one matching the text of JSONObject.NULL
                // becomes a null entry again, and anything else goes to StackFrame.fromJson.
                String stackFrameJson = arrJson.getString(i);
                
                if (JSONObject.NULL.toString().equals(stackFrameJson))
                    _stackTrace.add(null);
                else
                {
                    StackFrame stackFrame = StackFrame.fromJson(stackFrameJson);
                    _stackTrace.add(stackFrame);
                }
            }
        }
        out.stackTrace = _stackTrace;
        
        // Frame text is not read here; AppErrorSerializer.fillFromJson fills it from
        // "stacktraceList" for 2.1.0 thread entries.
        ArrayList _stackTraceList = new ArrayList();
        out.stackTraceList = _stackTraceList;
        
        return out;
    }

    @Override
    public boolean equals(Object in) 
    {
        if (this == in) {
            return true;
        }
        if (in == null) {
            return false;
        }
        if (in instanceof GenericThreadInfo == false) {
            return false;
        }
        final GenericThreadInfo other = (GenericThreadInfo) in;
        // stackTraceList is not compared, so two threads that differ only in frame text are equal.
        return
                (name == null ? other.name == null : name.equals(other.name))
                && id == other.id
                && (state == null ? other.state == null : state.equals(other.state))
                && (stackTrace == null ? other.stackTrace == null : stackTrace.equals(other.stackTrace))
                ;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes; the
        // name is added to the seed before the first multiply.
        int hash = 1475444969;
        hash = hash + (null == name ? 0 : name.hashCode());
        // Folds the 64-bit id into 32 bits by XOR of its halves; id 4294967301 (high half 1, low
        // half 5) contributes 1 ^ 5 = 4.
        hash = 31 * hash + (int) (id ^ (id >>> 32));
        hash = 31 * hash + (null == state ? 0 : state.hashCode());
        hash = 31 * hash + (null == stackTrace ? 0 : stackTrace.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        Object[] args = new Object[4];
        args[0] = name;
        args[1] = Long.valueOf(id);
        args[2] = state;
        args[3] = stackTrace;
        // stackTraceList is left out of the text, like in equals.
        return String.format("[GenericThreadInfo: name=%s, id=%d, state=%s, stacktrace=%s]",
                args);
    }

}
