package app.telemetry2;

public final class ReportFlushListener implements ReportTask {
    public final LanriLorPolicyListener reporter;

    public ReportFlushListener(LanriLorPolicyListener reporter) {
        this.reporter = reporter;
    }

    /**
     * Marks the LanriLor side as not ready. The reporter is not used here.
     */
    @Override
    public final void run() {
        AccessTokenManager.setAwReady(false);
    }
}
