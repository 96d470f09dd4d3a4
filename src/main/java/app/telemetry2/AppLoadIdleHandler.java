package app.telemetry2;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.Date;

/**
 * Handles the "App Load" userflow event
 *
 */
public final class AppLoadIdleHandler implements MessageQueue.IdleHandler {
    public UserFlowManager tracker;
    public Date startTime;
    public boolean fired = false;
    public String eventName = "App Load M";

    public AppLoadIdleHandler(UserFlowManager tracker, Date startTime) {
        this.tracker = tracker;
        this.startTime = startTime;
    }

    public final void register() {
        // Registers on the main looper, so queueIdle runs on the main thread.
        Looper.getMainLooper().getQueue().addIdleHandler(this);
    }

    /**
     * Called when MessageQueue is waiting for a message
     */
    @Override
    public final boolean queueIdle() {
        // Returning true keeps the handler registered, so every later idle call comes here and
        // does nothing more.
        if (fired) {
            this.eventName = null;
            this.tracker = null;
            this.startTime = null;
            // for the app load handler, we always return true
            return true;
        }
        // Set before submitting so that the userflow is reported at most once.
        fired = true;
        tracker.submitLifecycleUserflow(this.eventName, this.startTime, new Date());
        // References are dropped because the handler stays registered after firing; otherwise it
        // would hold the tracker and the start time.
        this.eventName = null;
        this.tracker = null;
        this.startTime = null;
        return true;
    }
}
