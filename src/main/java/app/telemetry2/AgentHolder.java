package app.telemetry2;

import java.util.Date;

/** The agent's process-wide parts: its log and clock, and when the current session started. */
public final class AgentHolder {
    public static final AgentHolder instance = new AgentHolder();

    public final AgentLog2 log = new AgentLog2();
    public final Clock clock = new Clock();
    public volatile Date sessionStart;

    public void onSessionStart(Date date) {
        sessionStart = date;
        AppLogger.logVerbose("session started " + date.getTime());
    }
}
