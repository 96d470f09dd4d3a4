/*
 * Stores a boolean preference under its key and uses the value it holds as the default when
 * reading.
 */
package app.telemetry2;

import android.content.SharedPreferences;

public final class BooleanPreference extends PreferenceEntry {

    public BooleanPreference(String key, Boolean value) {
        super(key, value);
    }

    @Override
    public final void writePreference(SharedPreferences prefs, Object value) {
        // commit writes synchronously on the calling thread.
        prefs.edit().putBoolean(key, (Boolean) value).commit();
    }

    public final Object readValue(SharedPreferences prefs) {
        return prefs.getBoolean(key, (Boolean) value);
    }
}
