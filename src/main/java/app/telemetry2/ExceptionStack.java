/*
 * Holds a throwable chain as immutable entries and converts it to and from a JSON array, one
 * object per entry with "class", "message" and "frames" keys. ExceptionTraceFormatter builds the
 * stack, and the JSON text is its portable form.
 */
package app.telemetry2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A throwable and its causes, outermost first: class name, message and stack frames of each. */
public final class ExceptionStack {
    public static final class Entry {
        public final String className;
        public final String message;
        public final List<String> frames;

        public Entry(String className, String message, List<String> frames) {
            this.className = className;
            this.message = message;
            // The frames are copied and wrapped unmodifiable, so later changes to the caller's
            // list never reach the entry.
            this.frames = Collections.unmodifiableList(new ArrayList<>(frames));
        }
    }

    public final List<Entry> entries;

    public ExceptionStack(List<Entry> entries) {
        // The entry list is copied the same way.
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public static String toJson(ExceptionStack stack) throws JSONException {
        JSONArray array = new JSONArray();
        // A null stack gives "[]" instead of failing.
        if (stack != null) {
            for (Entry entry : stack.entries) {
                // org.json's put removes the key when the value is null, so an entry with no
                // message is written without a "message" key.
                array.put(new JSONObject().put("class", entry.className).put("message", entry.message)
                        .put("frames", new JSONArray(entry.frames)));
            }
        }
        return array.toString();
    }

    public static ExceptionStack fromJson(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            JSONArray frames = o.getJSONArray("frames");
            List<String> lines = new ArrayList<>();
            for (int j = 0; j < frames.length(); j++) {
                lines.add(frames.getString(j));
            }
            // "class" and "frames" are required, and getString and getJSONArray throw
            // JSONException when either is absent. A missing message comes back as null, which
            // matches how toJson leaves it out.
            entries.add(new Entry(o.getString("class"), o.optString("message", null), lines));
        }
        return new ExceptionStack(entries);
    }
}
