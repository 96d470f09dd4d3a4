package app.telemetry2;

import android.app.Application;

/** Logs the app's foreground and background changes for the agent's diagnostics. */
public final class AppStateMonitor extends ActivityTracker {
    public AppStateMonitor(Application application) {
        super(application);
        registerCallbacks();
    }

    @Override
    public void onForeground() {
        AppLogger.logVerbose("app in foreground");
    }

    @Override
    public void onBackground() {
        AppLogger.logVerbose("app in background");
    }
}
