/*
 * Long-valued preference entry that stores with a synchronous commit and reads back using the
 * entry's default.
 */
package app.telemetry2;

import android.content.SharedPreferences;

public final class LongSetting extends PreferenceEntry {
    public LongSetting(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public final void writePreference(SharedPreferences preferences, Object obj) {
        Long value = (Long) obj;
        // Unboxing means a null value throws NullPointerException before anything is written.
        preferences.edit().putLong(key, value).commit();
    }

    public final Object readValue(SharedPreferences sharedPreferences) {
        return sharedPreferences.getLong(key, (Long) value);
    }
}
