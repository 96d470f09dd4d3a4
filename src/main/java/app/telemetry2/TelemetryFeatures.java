/*
 * Immutable pair of feature flags with value equality: two instances with the same dexEnabled and
 * zeroTrustEnabled compare equal and give the same hash.
 */
package app.telemetry2;

public final class TelemetryFeatures {
    public final boolean dexEnabled;
    public final boolean zeroTrustEnabled;

    public TelemetryFeatures(boolean dexEnabled, boolean zeroTrustEnabled) {
        this.dexEnabled = dexEnabled;
        this.zeroTrustEnabled = zeroTrustEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelemetryFeatures)) {
            return false;
        }
        TelemetryFeatures telemetryFeatures = (TelemetryFeatures) obj;
        return this.dexEnabled == telemetryFeatures.dexEnabled && this.zeroTrustEnabled == telemetryFeatures.zeroTrustEnabled;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(dexEnabled) + hash(zeroTrustEnabled), the usual two-field
        // combination, and it matches equals.
        return Boolean.hashCode(this.zeroTrustEnabled) + (Boolean.hashCode(this.dexEnabled) * 31);
    }

    @Override
    public final String toString() {
        return "TelemetrySDKFeatures(dexEnabled=" + this.dexEnabled + ", zeroTrustEnabled=" + this.zeroTrustEnabled + ")";
    }
}
