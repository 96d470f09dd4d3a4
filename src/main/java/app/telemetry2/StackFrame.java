/*
 * Describes one stack trace frame with optional file and line, and converts it to and from JSON
 * tagged with data version 2.0.0. A null lineNumber means the line is unknown; the constructor and
 * fromJsonObject both produce null for it, and toJson leaves null fields out so they read back as
 * null.
 */
package app.telemetry2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class StackFrame {

    public String className;
    public String methodName;
    public String fileName;
    public Integer lineNumber;

    /**
     * lineNumber is unboxed for the comparison, so null throws NullPointerException; a negative
     * value such as -2 becomes null, while 0 is kept.
     */
    public StackFrame(String className, String methodName, String fileName, Integer lineNumber) {
        this.className = className;
        this.methodName = methodName;
        this.fileName = fileName;
        if (lineNumber < 0) {
            this.lineNumber = null;
        } else {
            this.lineNumber = lineNumber;
        }
    }

    /**
     * Leaves every field null; fromJsonObject fills them in.
     */
    public StackFrame() { }

    public static StackFrame fromJson(String in) throws IOException {
        try {
            JSONObject json = new JSONObject(in);
            String dataVersion = json.getString("dataVersion");
            if ("2.0.0".equals(dataVersion)) {
                // Only version 2.0.0 is accepted; any other version or malformed JSON becomes an
                // IOException carrying just the message.
                return fromJsonObject(json);
            } else {
                throw new IOException("unsupported data version: stack frame " + dataVersion);
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static StackFrame fromJsonObject(JSONObject json) {
        final StackFrame out = new StackFrame();
        out.className = json.optString("class", null);
        out.methodName = json.optString("method", null);
        out.fileName = json.optString("file", null);
        // -1 marks a missing or non-numeric line and becomes null; unlike the constructor, other
        // negative values are kept.
        int line = json.optInt("line", -1);
        if (line != -1) {
            out.lineNumber = line;
        } else {
            out.lineNumber = null;
        }
        return out;
    }

    public static String toJson(StackFrame frame) throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("dataVersion", "2.0.0");
            json.put("class", frame.className);
            json.put("method", frame.methodName);
            json.put("file", frame.fileName);
            // org.json's put with a null value removes the key, so a frame with unknown parts
            // writes only the fields it has.
            json.put("line", frame.lineNumber);
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof StackFrame)) {
            return false;
        }
        final StackFrame other = (StackFrame) o;
        // Each field is compared null-safely: two nulls match, a null and a value do not.
        if (className == null ? other.className != null : !className.equals(other.className)) {
            return false;
        }
        if (methodName == null ? other.methodName != null : !methodName.equals(other.methodName)) {
            return false;
        }
        if (fileName == null ? other.fileName != null : !fileName.equals(other.fileName)) {
            return false;
        }
        if (lineNumber == null ? other.lineNumber != null : !lineNumber.equals(other.lineNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1475415178;
        // Each non-null field's hash is added before multiplying by 31 and null fields add 0,
        // matching equals, which treats nulls as equal.
        result = 31 * (result + (className == null ? 0 : className.hashCode()));
        result = 31 * (result + (methodName == null ? 0 : methodName.hashCode()));
        result = 31 * (result + (fileName == null ? 0 : fileName.hashCode()));
        result = result + (lineNumber == null ? 0 : lineNumber.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // A null lineNumber prints as "null" under %d rather than throwing.
        return String.format("[GenericStackFrame: className=%s, methodName=%s, fileName=%s, lineNumber=%d]",
                className, methodName, fileName, lineNumber);
    }

}
