package app.telemetry2;

/**
 * Provides an identifier for an object.
 */
public interface Identifiable {

    /**
     * Returns the identifier for this object.
     */
    String getIdentifier();

}
