package app.telemetry2;

/** Registered with the ControlConfigStore by the telemetry bridge, to hear of allow-list changes. */
public final class ControlConfigListener {
}
