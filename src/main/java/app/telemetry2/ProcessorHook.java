/*
 * execute only dereferences processor.client, so its one effect is a NullPointerException when
 * processor or client is null.
 */
package app.telemetry2;

public final class ProcessorHook implements Task {
    public final LanriLorPolicyListener processor;

    public ProcessorHook(LanriLorPolicyListener client) {
        processor = client;
    }

    @Override
    public final void execute() {
        processor.client.getClass();
    }
}
