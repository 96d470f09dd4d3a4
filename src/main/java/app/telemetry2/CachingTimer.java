/*
 * Keeps one shared Timer and a flag for whether caching is running. stopCaching holds the flag's
 * lock while it cancels the Timer, installs a new one and clears the flag. The new Timer is needed
 * because a cancelled java.util.Timer rejects further tasks.
 */
package app.telemetry2;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CachingTimer {
    public static Timer cacheTimer = new Timer();
    public static long cacheTimeMillis = 0;
    public static final AtomicBoolean cachingActive = new AtomicBoolean(false);

    /**
     * Stops the caching timer and replaces it with a fresh one.
     */
    public static final void stopCaching() {
        final AtomicBoolean caching = cachingActive;
        synchronized (caching) {
            AppLogger.logDebug("Stopping Caching Timer.");
            cacheTimer.cancel();
            cacheTimer = new Timer();
            caching.set(false);
        }
    }
}
