/*
 * Runnable that adds one event, made by the subclass's createEvent, to the event queue, but only
 * while the boolean preference read from the settings store is true. The preference is read again
 * on every run, so a change takes effect on the next execution. When the preference is false,
 * createEvent is not called at all.
 */
package app.telemetry2;

import java.util.concurrent.ExecutorService;

public abstract class EventEnqueueTask implements Runnable {
    public final ReporterContext appConfig;
    public final EventQueue eventStore;
    public final ExecutorService executor;
    public final SettingsProvider storage;
    public final BooleanPreference flag;

    public EventEnqueueTask(ReporterContext reporterContext, EventQueue eventQueue, ExecutorService executorService, SettingsProvider settingsProvider, BooleanPreference booleanPreference) {
        this.appConfig = reporterContext;
        this.eventStore = eventQueue;
        this.executor = executorService;
        this.storage = settingsProvider;
        this.flag = booleanPreference;
    }

    public abstract Identifiable createEvent(ReporterContext reporterContext);

    @Override
    public final void run() {
        if (((Boolean) this.flag.readValue(this.storage.getPreferences())).booleanValue()) {
            this.eventStore.addEvent(createEvent(this.appConfig));
        }
    }
}
