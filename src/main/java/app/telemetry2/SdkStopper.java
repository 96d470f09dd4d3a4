/*
 * Task whose execute runs the given ReportTask synchronously on the calling thread. The getClass
 * call on the listener's client only makes it fail fast when that client is null.
 */
package app.telemetry2;

public final class SdkStopper implements Task {
    public final LanriLorPolicyListener primary;
    public final ReportTask secondary;

    public SdkStopper(LanriLorPolicyListener policyListener, ReportTask reportTask) {
        this.primary = policyListener;
        this.secondary = reportTask;
    }

    @Override
    public final void execute() {
        this.primary.client.getClass();
        this.secondary.run();
    }
}
