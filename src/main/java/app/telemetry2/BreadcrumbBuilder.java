package app.telemetry2;

/** Builds a breadcrumb: its category and message, the device snapshot taken when it is built. */
public final class BreadcrumbBuilder {
    private static final int MAX_LENGTH = 255;

    public ReporterContext context;
    public SettingsProvider settings;
    public int category;
    public long timestamp = System.currentTimeMillis();
    private String message = "";

    /** Breadcrumbs are limited to 255 characters; a longer message is cut. */
    public BreadcrumbBuilder withMessage(String message) {
        if (message.length() > MAX_LENGTH) {
            AppLogger.logVerbose("truncating a breadcrumb of length " + message.length() + " which exceeded max chars " + MAX_LENGTH);
            message = message.substring(0, MAX_LENGTH);
        }
        this.message = message;
        return this;
    }

    public BreadcrumbEvent build() {
        DeviceInfoCollector collector = new DeviceInfoCollector();
        collector.contextHolder = context;
        collector.userStore = settings;
        return new BreadcrumbEvent(collector.collectDeviceInfo(), category, message, null, timestamp, false);
    }
}
