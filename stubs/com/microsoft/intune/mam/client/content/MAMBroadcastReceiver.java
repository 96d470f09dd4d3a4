/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MAMBroadcastReceiver extends BroadcastReceiver {
    public abstract void onMAMReceive(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        onMAMReceive(context, intent);
    }
}
