/*
 * A thread factory that gives every thread it creates the same fixed name.
 */
package app.telemetry2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.threadName);
    }
}
