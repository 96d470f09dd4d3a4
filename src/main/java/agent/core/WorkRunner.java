package agent.core;

import android.content.Context;

import app.telemetry2.AppLogger;
import app.telemetry2.WorkQueue;

/** Runs the queued start-up work, in order; a failing item is logged and the rest still run. */
public final class WorkRunner implements Runnable {
    private final WorkQueue queue;
    private final Context context;

    public WorkRunner(WorkQueue queue, Context context) {
        this.queue = queue;
        this.context = context;
    }

    @Override
    public void run() {
        for (Runnable work; (work = queue.pending.poll()) != null; ) {
            try {
                work.run();
            } catch (RuntimeException e) {
                AppLogger.logErrorWithException("Start-up work failed", e);
            }
        }
    }
}
