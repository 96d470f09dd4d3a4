/*
 * Declares the agent's preference keys with their defaults as static typed settings, and opens the
 * SharedPreferences file that getPreferences hands to readers. Per-channel keys are derived from
 * one pattern by enabled, interval and lastSend. The tenant, session and deployment keys are
 * spelled out in full.
 */
package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * The agent's settings, kept in one preferences file per app id. For each reporter channel there is a switch
 * (X_ENABLED), a send interval (X_INTERVAL) and the time of its last send (X_LIMIT).
 */
public final class ConfigStore extends SettingsProvider {
    public static final BooleanPreference TENANT_MODE_PREF = new BooleanPreference("data.tenant.mode.enabled", false);
    public static final BooleanPreference LEGACY_ENABLED_PREF = new BooleanPreference("data.legacy.enabled", false);
    public static final BooleanPreference BREADCRUMB_CONFIG = new BooleanPreference("data.breadcrumb.session.enabled", true);
    public static final BooleanPreference SESSION_SETTING = new BooleanPreference("data.session.enabled", true);
    /**
     * Defaults to one day, which is 86,400,000 ms.
     */
    public static final LongSetting REFRESH_INTERVAL_MS = new LongSetting("deployment.refresh_interval_ms", TimeUnit.DAYS.toMillis(1));
    public static final StringPreference AUTH_ENDPOINT = new StringPreference("reporter.dh.deployment.endpoint.auth", "");
    public static final StringPreference EVENTS_ENDPOINT = new StringPreference("reporter.dh.deployment.endpoint.events", "");

    /**
     * Ten seconds, i.e. 10,000 ms, the default of every interval() setting.
     */
    private static final long DEFAULT_INTERVAL = TimeUnit.SECONDS.toMillis(10);

    /**
     * Static fields initialize in textual order, and DEFAULT_INTERVAL is not a compile-time
     * constant, so it must stay above these. Moved below them, every interval() default would read
     * 0.
     */
    public static final BooleanPreference DEPLOYMENT_ENABLED = enabled("deployment");
    public static final LongSetting DEPLOYMENT_INTERVAL = interval("deployment");
    public static final LongSetting DEPLOYMENT_LIMIT = lastSend("deployment");
    /**
     * Spelled out rather than built with enabled(): the key follows the same pattern, but the
     * default is false instead of true.
     */
    public static final BooleanPreference AUTH_ENABLED = new BooleanPreference("reporter.auth.enabled", false);
    public static final LongSetting AUTH_INTERVAL = interval("auth");
    public static final LongSetting AUTH_LIMIT = lastSend("auth");
    public static final BooleanPreference APPLOADS_ENABLED = enabled("apploads");
    public static final LongSetting APPLOADS_INTERVAL = interval("apploads");
    public static final LongSetting APPLOADS_LIMIT = lastSend("apploads");
    public static final BooleanPreference BREADCRUMBS_ENABLED = enabled("breadcrumbs");
    public static final LongSetting BREADCRUMBS_INTERVAL = interval("breadcrumbs");
    public static final LongSetting BREADCRUMBS_LIMIT = lastSend("breadcrumbs");
    public static final BooleanPreference USERFLOWS_ENABLED = enabled("userflows");
    public static final LongSetting USERFLOWS_INTERVAL = interval("userflows");
    public static final LongSetting USERFLOWS_LIMIT = lastSend("userflows");
    public static final BooleanPreference NET_ENABLED = enabled("net");
    public static final LongSetting NET_INTERVAL = interval("net");
    public static final LongSetting NET_LIMIT = lastSend("net");
    public static final BooleanPreference CRASH_ENABLED = enabled("crash");
    public static final LongSetting CRASH_INTERVAL = interval("crash");
    public static final LongSetting CRASH_LIMIT = lastSend("crash");
    /**
     * Plugin crashes have only a last-send time here, with no switch or interval of their own.
     */
    public static final LongSetting PLUGIN_CRASH_LIMIT = lastSend("plugin_crash");
    public static final BooleanPreference EXCEPTIONS_ENABLED = enabled("exceptions");
    public static final LongSetting EXCEPTIONS_INTERVAL = interval("exceptions");
    public static final LongSetting EXCEPTIONS_LIMIT = lastSend("exceptions");
    public static final BooleanPreference NDK_CRASH_ENABLED = enabled("ndk_crash");
    public static final LongSetting NDK_CRASH_INTERVAL = interval("ndk_crash");
    public static final LongSetting NDK_CRASH_LIMIT = lastSend("ndk_crash");

    /** The generic channels' last send times, apart from the tenant channels' of the same kind. */
    public static final LongSetting GENERIC_APPLOADS_LIMIT = lastSend("dh.apploads");
    /**
     * The "dh." prefix yields keys such as reporter.dh.breadcrumbs.last_send_ms, which stay apart
     * from reporter.breadcrumbs.last_send_ms of BREADCRUMBS_LIMIT.
     */
    public static final LongSetting GENERIC_BREADCRUMBS_LIMIT = lastSend("dh.breadcrumbs");
    public static final LongSetting GENERIC_USERFLOWS_LIMIT = lastSend("dh.userflows");
    public static final LongSetting GENERIC_NET_LIMIT = lastSend("dh.net");
    public static final LongSetting GENERIC_NET_ERRORS_LIMIT = lastSend("dh.net_errors");
    public static final LongSetting GENERIC_CRASH_LIMIT = lastSend("dh.crash");
    public static final LongSetting GENERIC_EXCEPTIONS_LIMIT = lastSend("dh.exceptions");
    public static final LongSetting GENERIC_NDK_CRASH_LIMIT = lastSend("dh.ndk_crash");

    private static BooleanPreference enabled(String channel) {
        // For example, enabled("net") gives the key reporter.net.enabled, switched on by default.
        return new BooleanPreference("reporter." + channel + ".enabled", true);
    }

    private static LongSetting interval(String channel) {
        // For example, interval("crash") gives reporter.crash.interval_ms with a default of 10,000
        // ms.
        return new LongSetting("reporter." + channel + ".interval_ms", DEFAULT_INTERVAL);
    }

    private static LongSetting lastSend(String channel) {
        // A last-send time reads as 0 until one is stored.
        return new LongSetting("reporter." + channel + ".last_send_ms", 0L);
    }

    private final SharedPreferences preferences;

    public ConfigStore(Context context, String appId) {
        // The file name carries the app id, so stores for different ids never share values, while
        // stores built for the same id read and write one file.
        this.preferences = context.getSharedPreferences("agent_settings_" + appId, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }
}
