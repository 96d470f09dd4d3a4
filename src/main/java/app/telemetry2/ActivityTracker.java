/*
 * Derives app-level foreground and background transitions by counting activities between their
 * start and stop callbacks. The remaining lifecycle callbacks become empty hooks for subclasses to
 * override. The platform callbacks are final, so subclasses change behaviour only through the
 * hooks, and nothing fires until registerCallbacks has been called.
 */
package app.telemetry2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;

/**
 * Follows the app's activities: the first activity started brings the app to the foreground, the last one stopped
 * sends it to the background.
 */
public abstract class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * Counts activities started and not yet stopped; only the start and stop callbacks change it.
     */
    private int startedActivities;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    public final void registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** When the process started, in epoch milliseconds. */
    public static long getAppStartTime() throws IOException {
        // Process uptime is the elapsed realtime minus the process start's elapsed realtime, taken
        // from the wall clock. For example, a wall clock of 1,000,000, elapsed 50,000 and start
        // 20,000 gives 970,000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onActivityResumed(Date resumed, Activity activity) {
    }

    public void onAppLaunch() {
    }

    public void onAppStop() {
    }

    public void onActivityLoaded(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onActivityLoaded(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Post-increment: only the start that moves the count from 0 to 1 fires onForeground and
        // then onAppLaunch.
        if (startedActivities++ == 0) {
            onForeground();
            onAppLaunch();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onActivityResumed(new Date(), activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a counted
        // start.
        if (startedActivities > 0 && --startedActivities == 0) {
            onBackground();
            onAppStop();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
