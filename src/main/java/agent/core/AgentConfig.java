package agent.core;

import java.util.ArrayList;
import java.util.List;

/** How the host configures the agent: region, which hosts to monitor, and tenant mode. */
public class AgentConfig {
    private Environments.Region region = Environments.Region.PROD;
    private List<String> allowedHosts = new ArrayList<>();
    private List<String> ignoredHosts = new ArrayList<>();
    private boolean tenantEnabled;
    private boolean tenantOnly;
    private boolean cachingEnabled = true;
    private boolean authenticationRequired;
    private boolean dexEnabled;
    private boolean zeroTrustEnabled;

    public AgentConfig() {
    }

    /** A copy, so later changes to the host's object don't reach the running agent. */
    public AgentConfig(AgentConfig other) {
        this.region = other.region;
        this.allowedHosts = new ArrayList<>(other.allowedHosts);
        this.ignoredHosts = new ArrayList<>(other.ignoredHosts);
        this.tenantEnabled = other.tenantEnabled;
        this.tenantOnly = other.tenantOnly;
        this.cachingEnabled = other.cachingEnabled;
        this.authenticationRequired = other.authenticationRequired;
        this.dexEnabled = other.dexEnabled;
        this.zeroTrustEnabled = other.zeroTrustEnabled;
    }

    /** Normalises the settings before the agent reads them: host names lower case. */
    public void prepare() {
        allowedHosts.replaceAll(String::toLowerCase);
        ignoredHosts.replaceAll(String::toLowerCase);
    }

    public Environments.Region getRegion() {
        return region;
    }

    public AgentConfig setRegion(Environments.Region region) {
        this.region = region;
        return this;
    }

    public List<String> getAllowedHosts() {
        return allowedHosts;
    }

    public List<String> getIgnoredHosts() {
        return ignoredHosts;
    }

    public boolean isTenantEnabled() {
        return tenantEnabled;
    }

    public AgentConfig setFeatures(boolean dexEnabled, boolean zeroTrustEnabled) {
        this.dexEnabled = dexEnabled;
        this.zeroTrustEnabled = zeroTrustEnabled;
        return this;
    }

    public AgentConfig setTenantEnabled(boolean tenantEnabled) {
        this.tenantEnabled = tenantEnabled;
        return this;
    }

    public boolean isTenantOnly() {
        return tenantOnly;
    }

    public boolean isCachingEnabled() {
        return cachingEnabled;
    }

    /** Whether tenant events wait (are cached) until a token is had; off, the token is asked for at once. */
    public AgentConfig setCachingEnabled(boolean cachingEnabled) {
        this.cachingEnabled = cachingEnabled;
        return this;
    }

    public FeatureFlags getFeatures() {
        return new FeatureFlags(dexEnabled, zeroTrustEnabled);
    }

    public boolean requiresAuthentication() {
        return authenticationRequired;
    }
}
