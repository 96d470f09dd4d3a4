package agent.core;

/** Which features of the telemetry engine the host turned on. */
public final class FeatureFlags {
    private final boolean dexEnabled;
    private final boolean zeroTrustEnabled;

    public FeatureFlags(boolean dexEnabled, boolean zeroTrustEnabled) {
        this.dexEnabled = dexEnabled;
        this.zeroTrustEnabled = zeroTrustEnabled;
    }

    public boolean isDexEnabled() {
        return dexEnabled;
    }

    public boolean isZeroTrustEnabled() {
        return zeroTrustEnabled;
    }
}
