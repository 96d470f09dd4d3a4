/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.identity;

import com.microsoft.intune.mam.client.MAMIdentitySwitchResult;

public interface MAMSetUIIdentityCallback {
    void notifyIdentityResult(MAMIdentitySwitchResult result);
}
