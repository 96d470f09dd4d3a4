/*
 * Resolves the package that launched the current activity, then asks DeviceManagementItem for that
 * package's group. The single Resolver instance performs both steps and keeps no state.
 */
package attachments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.attachments.DeviceManagementItem;
import models.SourceAppGroup;

/** Finds the app that sent the intent and its group (the grouping itself is DeviceManagementItem's). */
public final class SourceAppHelper {
    public static final Resolver instance = new Resolver();

    private SourceAppHelper() {
    }

    public static final class Resolver {
        /**
         * Key of an intent extra that carries the calling package's name directly.
         */
        private static final String MAM_SOURCE_EXTRA = "com.microsoft.intune.mam.appclient.PackageName";

        public String getPackageId(Context context) {
            // Only an Activity has a launching intent and a referrer, so any other context gives
            // null.
            if (!(context instanceof Activity)) {
                return null;
            }
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasExtra(MAM_SOURCE_EXTRA)) {
                return intent.getStringExtra(MAM_SOURCE_EXTRA);
            }
            Uri referrer = activity.getReferrer();
            // Falls back to the referrer. Only an android-app URI carries a package, as its host,
            // so a web referrer or no referrer gives null.
            return referrer != null && "android-app".equals(referrer.getScheme()) ? referrer.getHost() : null;
        }

        public SourceAppGroup getAppGroup(Context context, Intent intent, String packageId) {
            return DeviceManagementItem.INSTANCE.getSourceAppGroup(context, intent, packageId);
        }
    }
}
