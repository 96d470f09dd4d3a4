/*
 * A preference entry for a float, defaulting to 1.0, that stores its value under its key.
 */
package app.telemetry2;

import android.content.SharedPreferences;

public final class FloatPreference extends PreferenceEntry {
    public FloatPreference(String key) {
        super(key, Float.valueOf(1.0F));
    }

    @Override
    public final void writePreference(SharedPreferences preferences, Object value) {
        // commit writes synchronously. The value must be a Float, or the cast throws
        // ClassCastException.
        preferences.edit().putFloat(this.key, (Float) value).commit();
    }
}
