/*
 * Opens the user-settings SharedPreferences and writes "sessionIDSetting" as 0 when the key is
 * absent, leaving an existing value untouched. The first construction in the process logs a
 * strict-mode issue if it runs on the main thread, because opening and committing preferences is
 * disk I/O.
 */
package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

public final class SessionIdStore {
    public static boolean firstInit = true;
    public final SharedPreferences prefs;

    public SessionIdStore(Context context) {
        if (firstInit) {
            firstInit = false;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                AppLogger.logDebug(InternalErrorType.STRICT_MODE_SESSION_ID.getIssueLabel());
            }
        }
        SharedPreferences openPreferences = PreferencesProvider.openPreferences(context, "com.crittercism.usersettings");
        this.prefs = openPreferences;
        if (openPreferences.contains("sessionIDSetting")) {
            return;
        }
        // commit writes synchronously, so the initial value is stored before the constructor
        // returns.
        this.prefs.edit().putInt("sessionIDSetting", 0).commit();
    }
}
