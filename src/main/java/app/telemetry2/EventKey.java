package app.telemetry2;

public final class EventKey implements Identifiable {
    // unique string used as the identifier
    public String key;

    /**
     * Returns key unchanged, which is null until it is assigned.
     */
    @Override
    public final String getIdentifier() {
        return key;
    }
}
