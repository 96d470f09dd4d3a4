package app.telemetry2;

public final class TokenFetchCallback implements ReportTask {
    public final LanriLorPolicyListener sdk;

    public TokenFetchCallback(final LanriLorPolicyListener sdk) {
        this.sdk = sdk;
    }

    /**
     * Only logs; running it has no other effect.
     */
    @Override
    public final void run() {
        AppLogger.logDebug("AWSDK Not Ready, Token Fetch ignored.");
    }
}
