/*
 * Applies setting changes to a TelemetryReporter: the flag key toggles sending and the interval
 * key sets the send interval in milliseconds; any other key is ignored.
 */
package app.telemetry2;

import java.util.concurrent.TimeUnit;

public final class SettingChangeListener implements Marker {
    public final BooleanPreference flagSetting;
    public final TelemetryReporter manager;
    public final LongSetting intervalSetting;

    public SettingChangeListener(TelemetryReporter manager, BooleanPreference flag, LongSetting interval) {
        this.manager = manager;
        this.flagSetting = flag;
        this.intervalSetting = interval;
    }

    public final void onSettingChanged(ConfigStore settings, String name) {
        // The flag key is checked first and returns, so a key equal to both settings only toggles
        // the flag.
        if (this.flagSetting.key.equals(name)) {
            TelemetryReporter telemetryReporter = this.manager;
            boolean value = (Boolean) this.flagSetting.readValue(settings.getPreferences());
            synchronized (telemetryReporter) {
                // Done under the reporter's lock; scheduleSend runs only on a false-to-true
                // change, so repeated true notifications don't schedule again.
                if (telemetryReporter.enabled != value) {
                    telemetryReporter.enabled = value;
                    if (value) {
                        telemetryReporter.scheduleSend();
                    }
                }
            }
            return;
        }
        if (this.intervalSetting.key.equals(name)) {
            long value2 = (Long) this.intervalSetting.readValue(settings.getPreferences());
            TelemetryReporter reporter = this.manager;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            reporter.setSendIntervalMillis(value2);
        }
    }
}
