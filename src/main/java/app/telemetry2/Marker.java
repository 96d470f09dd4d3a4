package app.telemetry2;

/**
 * A marker interface.
 */
public interface Marker {
}
