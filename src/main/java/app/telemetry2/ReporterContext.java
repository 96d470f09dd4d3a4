/*
 * Gathers the app-wide objects that reporters read: the Application, app key, configuration,
 * device and storage info, and the reported platform name.
 */
package app.telemetry2;

import android.app.Application;

public final class ReporterContext {
    public final Application application;
    public final String appKey;
    public final ConfigurationHolder configuration;
    public final DeviceInfo deviceInfo;

    public final StorageInfo storageInfo;

    /**
     * Public and non-final, so it can be changed after construction as well as by the lookup
     * below.
     */
    public String platformName = "android";
    public String frameworkVersion;

    public ReporterContext(ConfigurationHolder configuration, Application application, String appKey) {
        this.configuration = configuration;
        this.application = application;
        this.appKey = appKey;
        this.deviceInfo = new DeviceInfo(application);
        new AppStateMonitor(application);
        this.storageInfo = new StorageInfo();

        // the platform is reported as unity when the Unity player class is present
        try {
            // A lookup failure is caught and ignored, leaving platformName at its android default.
            Class.forName("UnityPlayerActivity");
            this.platformName = "unity";
        } catch (ClassNotFoundException ex) {
        }
    }
}
