/*
 * Measures draw time by recording a background user flow from the given start time to the first
 * global layout callback, then detaches itself.
 */
package app.telemetry2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Date;

public final class DrawTimeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public UserFlowManager metrics;
    public android.view.View view;
    public Date startTime;

    public DrawTimeListener(android.view.View view, UserFlowManager metrics, Date startTime) {
        this.view = view;
        this.metrics = metrics;
        this.startTime = startTime;
    }

    @Override
    public final void onGlobalLayout() {
        metrics.recordBackgroundUserflow("Draw Time", this.startTime, new Date());
        // Removing the listener makes the measurement fire once, and nulling the fields drops the
        // references to the view and the manager.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.view = null;
        this.metrics = null;
        this.startTime = null;
    }
}
