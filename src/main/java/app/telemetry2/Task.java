package app.telemetry2;

/**
 * One unit of work. execute returns nothing and declares no checked exceptions.
 */
public interface Task {
    /**
     * Performs the task.
     */
    void execute();
}
