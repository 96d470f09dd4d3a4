/*
 * Connects the given service binder as soon as it is constructed, passing a ProcessorHook that
 * refers back to this listener.
 */
package app.telemetry2;

public final class LanriLorPolicyListener {
    public final LanrilorServiceBinder client;

    public LanriLorPolicyListener(LanrilorServiceBinder lanrilorServiceClient) {
        this.client = lanrilorServiceClient;

        // Connect to the LanriLor service.
        this.client.connect(new ProcessorHook(this));
    }
}
