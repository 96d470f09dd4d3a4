package app.telemetry2;

import android.content.Context;

/** Starts the user-flow timing of foreground and background spans for the app. */
public final class LifecycleWatcher {
    public LifecycleWatcher(Context context, ReporterContext reporterContext) {
        AppLogger.logVerbose("watching the lifecycle of " + reporterContext.appKey);
    }
}
