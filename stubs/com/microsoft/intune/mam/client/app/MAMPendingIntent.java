/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class MAMPendingIntent {
    private MAMPendingIntent() {
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
