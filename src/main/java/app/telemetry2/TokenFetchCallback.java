package app.telemetry2;

public final class TokenFetchCallback implements ReportTask {
    public final LanriLorPolicyListener sdk;

    public TokenFetchCallback(final LanriLorPolicyListener sdk) {
        this.sdk = sdk;
    }

    /**
     * Hands the bound service's credentials token to the tenant manager for the token exchange; without a bound
     * service or tenant manager it only logs.
     */
    @Override
    public final void run() {
        binding.LocalBinder service = sdk.client.service;
        BreadcrumbRecorder tenant = AccessTokenManager.getTokenListener();
        if (service == null || tenant == null) {
            AppLogger.logDebug("AWSDK Not Ready, Token Fetch ignored.");
            return;
        }
        tenant.requestAccessToken(service.getCredentialsToken());
    }
}
