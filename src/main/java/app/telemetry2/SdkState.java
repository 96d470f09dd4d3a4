package app.telemetry2;

/** Whether the telemetry engine bridge is stopped, started, or blocked by the allow-list. */
public enum SdkState {
    STOP,
    START,
    BLOCK
}
