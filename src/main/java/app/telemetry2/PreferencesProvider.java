/*
 * Opens a named SharedPreferences file in private mode (0) and returns null instead of throwing
 * when opening fails. Calls are synchronized on the class.
 */
package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public abstract class PreferencesProvider {

    public static final String logTag = "e5";

    public static synchronized SharedPreferences openPreferences(Context context, String fileName) {
        try {
            return context.getSharedPreferences(fileName, 0);
        } catch (Exception e) {
            Log.e(logTag, "Exception Creating ESP Instance.");
            return null;
        }
    }
}
