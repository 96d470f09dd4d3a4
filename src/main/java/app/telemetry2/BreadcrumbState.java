package app.telemetry2;

/** Where a telemetry-engine start or stop stands, for the breadcrumb that records it. */
public enum BreadcrumbState {
    BEGIN,
    END,
    FAIL
}
