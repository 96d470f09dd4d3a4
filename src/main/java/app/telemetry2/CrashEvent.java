/*
 * Crash record whose constructor takes a fresh IdGenerator id as its sessionId.
 */
package app.telemetry2;

public final class CrashEvent extends AbstractEvent {

    public int developmentPlatform;

    public boolean handled;

    public CrashEvent() {
        IdGenerator idGen = IdGenerator.instance;
        this.sessionId = idGen.nextId();
    }
}
