/*
 * Single-method task interface with a no-argument, no-result run.
 */
package app.telemetry2;

public interface ReportTask {
    void run();
}
