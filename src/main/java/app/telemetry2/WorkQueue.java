package app.telemetry2;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Work waiting for the agent's start-up runner. */
public final class WorkQueue {
    public final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();
}
