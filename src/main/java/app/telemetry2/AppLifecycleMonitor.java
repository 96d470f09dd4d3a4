/*
 * Appends foreground and background markers to userflows held by a UserFlowManager, driven by the
 * onForeground and onBackground callbacks of the ActivityTracker base class. The constructor
 * stores the manager before calling registerCallbacks, so a callback never sees a null tracker.
 * Each callback reads the clock once and visits every active userflow. It adds an
 * OrderedTimestamp, with code 1 for foreground or 2 for background, only to userflows in state 2
 * whose startTime is not later than that reading.
 */
package app.telemetry2;

import android.app.Application;

import java.util.Collection;

/**
 * Records foreground and background transitions on userflows
 * that are currently being monitored.
 */
public final class AppLifecycleMonitor extends ActivityTracker {

    public final UserFlowManager tracker;

    public AppLifecycleMonitor(UserFlowManager tracker, Application app) {
        super(app);
        this.tracker = tracker;
        registerCallbacks();
    }

    @Override
    public final void onForeground() {
        reallyOnForegrounded();
    }

    @Override
    public final void onBackground() {
        reallyOnBackgrounded();
    }

    private void reallyOnForegrounded() {
        AgentLog2 log = AgentHolder.instance.log;

        long foregroundedTime = System.currentTimeMillis();

        // Locking on the map itself keeps these appends from overlapping with any other code that
        // synchronizes on the same map.
        synchronized (tracker.activeUserflows) {
            for (UserFlow uf : (Collection<UserFlow>) tracker.activeUserflows.values()) {
                // Only userflows in state 2 record lifecycle transitions
                if (uf.state == 2) {
                    if (foregroundedTime >= uf.startTime) {
                        // Foregrounded
                        uf.events.add(new OrderedTimestamp(1, foregroundedTime));
                    }
                }
            }
        }
    }

    private void reallyOnBackgrounded() {
        AgentLog2 log = AgentHolder.instance.log;

        long backgroundedTime = System.currentTimeMillis();

        synchronized (tracker.activeUserflows) {
            for (UserFlow uf : (Collection<UserFlow>) tracker.activeUserflows.values()) {
                if (uf.state == 2) {
                    if (backgroundedTime >= uf.startTime) {
                        // Backgrounded!
                        uf.events.add(new OrderedTimestamp(2, backgroundedTime));
                    }
                }
            }
        }
    }
}
