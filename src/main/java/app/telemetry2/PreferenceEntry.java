package app.telemetry2;

import android.content.SharedPreferences;

/**
 * Holds preference key-value pairs.
 * Subclasses implement the saving operation.
 */
public abstract class PreferenceEntry {
    public final String key;
    public final Object value;

    public PreferenceEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The value to write comes in as an argument, not from the value field.
     */
    public abstract void writePreference(SharedPreferences preferences, Object value);

}
