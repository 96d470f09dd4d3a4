package agent.core;

/** Where the agent's collector lives. */
public final class Environments {
    private Environments() {
    }

    public enum Region {
        PROD,
        SANDBOX,
        STAGING
    }
}
