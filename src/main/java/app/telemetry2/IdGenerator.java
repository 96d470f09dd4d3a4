/*
 * Hands out process-wide ids of the form 1.<start millis>.<counter>; with startTime 5000 and
 * counter 7, nextId gives 1.5000.000000007.
 */
package app.telemetry2;

import java.util.Locale;

public final class IdGenerator {
    public static final IdGenerator instance = new IdGenerator();
    public volatile int counter = 1;
    public final long startTime = System.currentTimeMillis();

    public final String nextId() {
        return String.format(Locale.US, "%d.%d.%09d", 1, Long.valueOf(this.startTime), Integer.valueOf(nextCounterValue()));
    }

    /**
     * Synchronized so that concurrent nextId calls each read a distinct counter value.
     */
    private synchronized int nextCounterValue() {
        int value;
        value = this.counter;
        this.counter++;
        return value;
    }
}
