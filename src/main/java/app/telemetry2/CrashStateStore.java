/*
 * Records in shared preferences whether the app crashed on its last load, plus that crash's name,
 * reason and time in epoch milliseconds.
 */
package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;

import agent.core.CrashInfo;

public abstract class CrashStateStore
{
    public static CrashInfo crashInfo;

    /**
     * A null info stores only crashedOnLastLoad = false; earlier name, reason and date values stay
     * in place. commit writes synchronously on the calling thread.
     */
    public static void saveCrashInfo(Context context, CrashInfo info) {
        SharedPreferences prefs = PreferencesProvider.openPreferences(context, "com.crittercism.usersettings");
        SharedPreferences.Editor editor = prefs.edit();
        boolean crashedOnLastLoad = info != null;
        editor.putBoolean("crashedOnLastLoad", crashedOnLastLoad);
        if (crashedOnLastLoad) {
            editor.putString("crashName", info.getName());
            editor.putString("crashReason", info.getReason());
            editor.putLong("crashDate", info.getDate().getTime());
        }
        editor.commit();
    }
}
