/*
 * Base for reported events, holding their timestamps, extras, context, configuration and any
 * error.
 */
package app.telemetry2;

import java.util.Map;

public abstract class ReportEvent {
    public Long timestampMillis;
    public Long elapsedMillis = null;
    public Map  extras = null;
    public ReporterContext context;
    public ConfigStore config;
    public boolean handled = false;
    public Throwable error;
}
