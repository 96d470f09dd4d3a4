/*
 * Mutable record whose identifier is its sessionId, which is null until a caller assigns it.
 */
package app.telemetry2;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class SessionRecord implements Identifiable {
    public String sessionId;
    public UUID eventUuid;

    @Override
    @NotNull
    public final String getIdentifier() {
        return this.sessionId;
    }
}
