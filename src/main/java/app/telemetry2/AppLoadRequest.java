/*
 * Inputs for one app load; a null timestamp becomes the time of persisting.
 */
package app.telemetry2;

public final class AppLoadRequest {
    public ReporterContext context;
    public ConfigStore settings;
    public Long timestamp;
    public boolean tenantOnly = false;
}
