package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Migrates previous opt out setting to the new setting, under the new key for the
 * preference.
 *
 */
public final class OptOutMigrator {
    static final String OLD_PREFERENCES = "com.crittercism.usersettings";
    static final String OLD_OPT_OUT_PREF_KEY = "optOutStatusSettings";

    public final SharedPreferences preferences;

    /**
     * @param context Context.
     */
    public OptOutMigrator(Context context) {
        preferences = PreferencesProvider.openPreferences(context, OLD_PREFERENCES);
        // The old key is removed afterwards, so the migration runs at most once per install.
        if (preferences.contains(OLD_OPT_OUT_PREF_KEY)) {
            // copy opt out preference to new key.
            boolean isOptOut = false;
            try {
                // Malformed JSON skips the new key, but the old key is still removed below, so the
                // old setting is lost rather than retried.
                JSONObject optout = new JSONObject(preferences.getString(OLD_OPT_OUT_PREF_KEY, null));
                isOptOut = optout.getBoolean("optOutStatus");
                // The new key is written to the same preferences file as the old one. commit
                // writes synchronously.
                preferences.edit().putBoolean("isOptedOut", isOptOut).commit();
            } catch (JSONException e) {
            }
            preferences.edit()
                    .remove(OLD_OPT_OUT_PREF_KEY)
                    .commit();
        }
    }
}
