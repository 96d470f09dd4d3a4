/*
 * Identifies a session by an ID taken once from IdGenerator when the object is built;
 * getIdentifier returns that same ID.
 */
package app.telemetry2;

import org.jetbrains.annotations.NotNull;

public final class AppSession implements Identifiable {
    public final String sessionId = IdGenerator.instance.nextId();

    @Override
    @NotNull
    public final String getIdentifier() {
        return this.sessionId;
    }
}
