/*
 * Reads the stored control config JSON from shared preferences and parses it with a Gson that uses
 * NullableAdapterFactory. When nothing is stored or parsing fails, it falls back to an empty
 * ControlConfig(0). It also keeps a set of listeners.
 */
package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ControlConfigStore {
    public static final String TAG = "t4";

    public static final ControlConfigStore instance = new ControlConfigStore();

    /**
     * LinkedHashSet keeps listeners in insertion order and ignores a listener added twice.
     */
    public static final LinkedHashSet<ControlConfigListener> listeners = new LinkedHashSet<>();
    public static final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullableAdapterFactory()).create();

    public static ControlConfig parseControlConfig(String controlConfigJson) {
        if (controlConfigJson == null) {
            return new ControlConfig(0);
        } else {
            try {
                // A JSON literal null makes fromJson return null; requireNonNull turns that into
                // an exception, so it takes the same fallback as malformed input.
                return Objects.requireNonNull(gson.fromJson(controlConfigJson, ControlConfig.class));
            } catch (Exception e) {
                AppLogger.logDebug(TAG + " - Failed to parse the Control Config.");

                return new ControlConfig(0);
            }
        }
    }

    public final synchronized List loadControlConfig(@NotNull Context context) {
        SharedPreferences preferences = PreferencesProvider.openPreferences(context, "com.crittercism.usersettings");
        // Missing preferences and a missing key both give null, which parseControlConfig maps to
        // the default config.
        String controlConfigJsonStr = preferences != null ? preferences.getString("SDKControlConfigSPKey", null) : null;
        ControlConfig controlConfig = parseControlConfig(controlConfigJsonStr);
        return controlConfig.getEntries();
    }

    public final synchronized void addListener(@NotNull ControlConfigListener listener) {
        listeners.add(listener);
    }
}
