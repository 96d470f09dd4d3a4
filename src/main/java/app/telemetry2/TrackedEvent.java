/*
 * Identifiable whose identifier is a tracking id taken once from the shared IdGenerator at
 * construction and never changed.
 */
package app.telemetry2;

public final class TrackedEvent implements Identifiable {
    public final String trackingId = IdGenerator.instance.nextId();

    @Override
    public final String getIdentifier() {
        return this.trackingId;
    }
}
