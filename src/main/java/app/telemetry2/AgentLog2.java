package app.telemetry2;

/** The agent's log object; the callers hold it and write through AppLogger. */
public final class AgentLog2 {
}
