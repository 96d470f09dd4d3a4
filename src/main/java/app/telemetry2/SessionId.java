/*
 * Session identifier taken from IdGenerator at construction, which also reports the session start
 * time to AgentHolder; getIdentifier returns that fixed id.
 */
package app.telemetry2;

import java.util.Date;

import org.json.JSONObject;

public final class SessionId implements Identifiable {
    public final String identifier;

    public SessionId(JSONObject configuration) {
        String sessionId = IdGenerator.instance.nextId();
        AgentHolder holder = AgentHolder.instance;
        Date date = new Date();
        holder.onSessionStart(date);
        this.identifier = sessionId;
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }
}
