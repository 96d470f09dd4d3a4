/*
 * Wraps a Runnable so any Exception it throws is logged verbosely instead of propagating; Errors
 * still escape, and toString reports the wrapped task.
 */
package app.telemetry2;

import org.jetbrains.annotations.NotNull;

public final class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    public final void run() {
        try {
            task.run();
        } catch (Exception e) {
            AppLogger.logVerboseException(e);
        }
    }

    @NotNull
    public final String toString() {
        return task.toString();
    }
}
