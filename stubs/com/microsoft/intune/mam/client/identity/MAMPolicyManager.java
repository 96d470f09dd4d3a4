/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.identity;

import android.content.Context;

import com.microsoft.intune.mam.client.MAMIdentitySwitchResult;

/** Switches the UI identity at once: no policy server stands behind this stand-in. */
public final class MAMPolicyManager {
    private MAMPolicyManager() {
    }

    public static void setUIPolicyIdentity(Context context, String identity, MAMSetUIIdentityCallback callback) {
        if (callback != null) {
            callback.notifyIdentityResult(MAMIdentitySwitchResult.SUCCEEDED);
        }
    }
}
