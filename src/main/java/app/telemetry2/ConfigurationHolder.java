/*
 * Reads the app's version name and code from the package manager once, at construction, and keeps
 * them beside the agent config for reports.
 */
package app.telemetry2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import agent.core.AgentConfig;

/** The host app's version, as the reports carry it. */
public final class ConfigurationHolder {
    public final String appVersion;
    public final int appVersionCode;
    public final AgentConfig config;

    @SuppressWarnings("deprecation")
    public ConfigurationHolder(Context context, AgentConfig config) {
        this.config = config;
        String version = "";
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package with no version name gives an empty string, so appVersion is never null.
            version = info.versionName == null ? "" : info.versionName;
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, and the fields keep their defaults, "" and 0.
            AppLogger.logError("Package info not found: " + e.getMessage());
        }
        this.appVersion = version;
        this.appVersionCode = code;
    }
}
