/*
 * Declares no members, so implementing it only tags a type.
 */
package app.telemetry2;

public interface ReportMarker
{
}
