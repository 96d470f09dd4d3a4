package app.telemetry2;

import android.os.Build;

/** Whether the platform hides other processes from the app, so scanning them is pointless (API 21+ does). */
public final class PrivacyPagerAdapter {
    private PrivacyPagerAdapter() {
    }

    public static boolean isPrivacyRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
