/*
 * String-typed preference entry that stores its value under its key with a synchronous commit. The
 * value must be a String or null, or the cast fails.
 */
package app.telemetry2;

import android.content.SharedPreferences;

public final class StringPreference extends PreferenceEntry {
    public StringPreference(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public final void writePreference(SharedPreferences sharedPreferences, Object value) {
        String str = (String) value;
        sharedPreferences.edit().putString(this.key, str).commit();
    }
}
