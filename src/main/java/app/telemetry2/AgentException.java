/*
 * Checked exception that carries only a message.
 */
package app.telemetry2;

public final class AgentException extends Exception {

    public AgentException(String msg) {
        super(msg);
    }

}
