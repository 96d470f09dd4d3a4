package app.telemetry2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Whether a tenant failure stops tenant mode for good: the app's manifest meta-data decides, on by default. */
public final class TenantPolicy {
    static final String HARD_FAIL_KEY = "agent.tenant.hard_fail";

    private TenantPolicy() {
    }

    public static boolean isHardFailEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.getBoolean(HARD_FAIL_KEY, true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
