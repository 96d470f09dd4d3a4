/*
 * Exposes the SharedPreferences of a concrete subclass and routes every write through
 * setPreference, which stores the value and then notifies the registered change listeners. set and
 * putLong are other names for that path, and getSettings is another name for getPreferences.
 */
package app.telemetry2;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The agent's settings as the reporters and builders see them: the preferences, and the listeners told of each
 * change. ConfigStore is the store itself.
 */
public abstract class SettingsProvider {
    /**
     * Feature switches that read as enabled when no value has been stored.
     */
    public static final BooleanPreference CRASH_FLAG = new BooleanPreference("flag.crash.enabled", true);
    public static final BooleanPreference USERFLOW_FLAG = new BooleanPreference("flag.userflow.enabled", true);
    public static final BooleanPreference BREADCRUMB_FLAG = new BooleanPreference("flag.breadcrumb.enabled", true);
    public static final BooleanPreference NETWORK_FLAG = new BooleanPreference("flag.network.enabled", true);
    public static final BooleanPreference APP_LOAD_FLAG = new BooleanPreference("flag.appload.enabled", true);
    public static final BooleanPreference HANDLED_EXCEPTION_FLAG = new BooleanPreference("flag.he.enabled", true);

    /**
     * The list is synchronized, but iterating it still needs the list's lock, hence the copy in
     * setPreference.
     */
    public final List<SettingChangeListener> listeners = Collections.synchronizedList(new ArrayList<>());

    public abstract SharedPreferences getPreferences();

    /** Writes the value and tells every listener which key changed. */
    public void setPreference(PreferenceEntry entry, Object value) {
        entry.writePreference(getPreferences(), value);
        List<SettingChangeListener> copy;
        synchronized (listeners) {
            // Listeners run on the copy outside the lock, so one may add or remove listeners
            // without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (SettingChangeListener listener : copy) {
            // The cast means only a ConfigStore subclass may call this. Any other subclass gets a
            // ClassCastException here once at least one listener is registered.
            listener.onSettingChanged((ConfigStore) this, entry.key);
        }
    }

    public SharedPreferences getSettings() {
        return getPreferences();
    }

    public void set(PreferenceEntry entry, Object value) {
        setPreference(entry, value);
    }

    public void putLong(LongSetting setting, long value) {
        setPreference(setting, value);
    }
}
