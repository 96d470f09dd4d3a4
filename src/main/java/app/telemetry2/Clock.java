package app.telemetry2;

/** The agent's clock object; the callers hold it and read System.currentTimeMillis(). */
public final class Clock {
}
